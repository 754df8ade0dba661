package se.braravo.canfield.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CanfieldActivityFreeTest {

	/** Starts the program as the host does and lets the splash and the engine start end. */
	static CanfieldActivityFree launch() throws Exception {
		ActivityController<CanfieldActivityFree> controller = Robolectric.buildActivity(CanfieldActivityFree.class).setup();
		CanfieldActivityFree activity = controller.get();
		SurfaceHolder holder = activity.gameSurface.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(activity.gameSurface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 480, 800);
		}
		for (int i = 0; i < 100 && !activity.canfieldGame.needsRestore; i++)
			Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return activity;
	}

	@Test
	public void startShowsTheSplashThenOpensTheMenu() throws Exception {
		CanfieldActivityFree activity = launch();
		ShadowActivity.IntentForResult menu = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull(menu);
		assertEquals(8344, menu.requestCode);
		assertEquals(MenuActivityFree.class.getName(), menu.intent.getComponent().getClassName());
		assertFalse(menu.intent.getBooleanExtra("resume", true));
	}
}
