package se.braravo.canfield.free;

import se.braravo.android.ads.ConsentFlowListener;

/**
 * Declares no members, so it keeps the defaults that ConsentFlowListener provides.
 */
public final class ReaskConsentCallback implements ConsentFlowListener
{
}
