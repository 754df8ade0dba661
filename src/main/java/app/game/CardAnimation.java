package app.game;

public interface CardAnimation {
    void onStart2();
    void onResume2();
    void onDestroy2();
    void onPause2();
    void onFinish(boolean complete);
}
