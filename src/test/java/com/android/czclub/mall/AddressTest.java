package com.android.czclub.mall;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.bean.AddressBean;
import com.android.czclub.view.address.AddOrEditAddressActivity_;
import com.android.czclub.view.address.AddressManageActivity_;
import com.android.czclub.view.mainfragment.NearFragment;
import com.android.czclub.view.mainfragment.NearFragment_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The address book. */
@RunWith(HessianAwareTestRunner.class)
public class AddressTest {
    @Before
    public void setUp() {
        // Restores the seed data and signs out before signing in again, so earlier tests'
        // additions or edits never show here.
        start();
        logIn("13800000001", "123456");
    }

    private static View row(ListView list, int i) {
        // Builds a fresh row from the adapter instead of the on-screen child, so clicks go to the
        // listeners the adapter sets on the views it returns.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void managingAddresses() {
        Activity book = launch(intent(AddressManageActivity_.class));
        ListView rows = (ListView) book.findViewById(R.id.addrListiew);
        // The list fills only after the server reply is posted to the main looper; waitFor idles
        // it for up to 15 s.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertFills(book.findViewById(R.id.mainLayout));
        book.findViewById(R.id.add_btn).performClick();
        // The form is not started by itself; the recorded intent is checked, then launched
        // explicitly.
        Intent add = nextStarted(book);
        assertEquals(AddOrEditAddressActivity_.class.getName(), add.getComponent().getClassName());
        Activity form = launch(add);
        ((EditText) form.findViewById(R.id.name_edt)).setText("李四");
        ((EditText) form.findViewById(R.id.phoneNum_edt)).setText("13900000000");
        ((EditText) form.findViewById(R.id.address_edt)).setText("西单大街2号");
        // This click on moren_layout is what makes the saved address come back with isDefault set.
        form.findViewById(R.id.moren_layout).performClick();
        form.findViewById(R.id.right_btn).performClick();
        waitFor(form::isFinishing);
        // The finished form's result is not delivered on its own. Passing it to the book makes the
        // book load the list again.
        shadowOf(book).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // The new address is the second item, after the seeded one.
        AddressBean added = (AddressBean) rows.getAdapter().getItem(1);
        assertTrue(added.isDefault);
        // Deleting the seeded row leaves only the new one, so the count drops back to 1.
        row(rows, 0).findViewById(R.id.item_delete).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 1);
    }

    @Test
    public void editingAnAddress() {
        Activity book = launch(intent(AddressManageActivity_.class));
        ListView rows = (ListView) book.findViewById(R.id.addrListiew);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        row(rows, 0).findViewById(R.id.item_edit).performClick();
        Intent edit = nextStarted(book);
        Activity form = launch(edit);
        // The form opens filled in from the chosen address, here the seeded name.
        assertEquals("张三", ((EditText) form.findViewById(R.id.name_edt)).getText().toString());
        ((EditText) form.findViewById(R.id.address_edt)).setText("东长安街9号");
        form.findViewById(R.id.right_btn).performClick();
        waitFor(form::isFinishing);
        shadowOf(book).receiveResult(edit, Activity.RESULT_OK, null);
        // The edit shows only once the reloaded first item carries the new text in its detial
        // field.
        waitFor(() -> "东长安街9号".equals(((AddressBean) rows.getAdapter().getItem(0)).detial));
    }

    @Test
    public void locatingTheAddressAfterTheNearbyTabFailed() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted so that the fragment's failure comes from both providers being
        // off, not from a denial.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        NearFragment near = host(NearFragment_.builder().build());
        // The Nearby tab reports its failure in the empty panel's text.
        waitFor(() -> "获取当前位置失败".equals(((TextView) near.getView().findViewById(R.id.progress_empty)).getText().toString()));
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Runs whatever the provider change posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // location is on now, but its first fix comes only after the form asks
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.915);
        here.setLongitude(116.404);
        // The fix exists only now, after the tab has failed, so the form must fetch it itself when
        // asked.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Activity form = launch(intent(AddOrEditAddressActivity_.class));
        form.findViewById(R.id.area_tv).performClick();
        // The expected text is the exact string the form writes: a leading space, then latitude
        // and longitude in parentheses.
        waitFor(() -> " (39.915,116.404)".equals(((TextView) form.findViewById(R.id.area_tv)).getText().toString()));
    }
}
