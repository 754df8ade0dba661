package se.braravo.canfield.free;

import consent.ConsentCallback;

/**
 * Declares no members, so it keeps the defaults that ConsentCallback provides.
 */
public final class ReaskConsentCallback implements ConsentCallback
{
}
