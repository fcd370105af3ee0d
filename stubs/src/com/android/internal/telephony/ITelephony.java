// Compile-time stand-in for the platform's hidden telephony interface: the SDK 35 classes no longer
// declare endCall(), which the call screen calls. At run time the platform's own class is used.
package com.android.internal.telephony;

/**
 * Only endCall is declared; the platform interface declares many more methods.
 */
public interface ITelephony {
    void endCall();
}
