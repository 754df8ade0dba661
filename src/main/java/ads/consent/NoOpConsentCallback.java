package ads.consent;

/**
 * Dismissal callback that ignores both success and error.
 */
public final class NoOpConsentCallback implements h3.b_2.a_2 {
    @Override
    public final void a(final h3.f_2 error) {

    }
}
