// Stand-in for the OneSignal push service (com.onesignal): not the real SDK. Setting it up only
// keeps the chosen options; no push service is reached.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    static Builder current;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        final Context context;
        OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        boolean unsubscribeWhenNotificationsAreDisabled;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public void init() {
            current = this;
        }
    }
}
