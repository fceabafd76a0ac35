/*
 * Stand-in for the update controller of Huawei's mobile-services update kit (an outside service that
 * can't be had here), the class whose Handler p.java is. Nothing creates it; the three calls p makes
 * (update check, download progress, download result) do nothing.
 */
package com.huawei.hms.update.e;

import android.os.Bundle;

class o {

    static void access$6100(o controller, Bundle data) {
    }

    static void access$6400(o controller, Bundle data) {
    }

    static void access$6500(o controller, Bundle data) {
    }
}
