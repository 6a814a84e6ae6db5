/*
 * Robolectric tests that drive the main screen through its image buttons, toolbar toggle, options
 * menu and navigation drawer. Each test checks which started intent, toast, dialog or drawer state
 * an action produces. A fresh MainActivity is built, made visible and idled before each test.
 * Started activities are read back one at a time from its shadow, so each assertion consumes the
 * intent its own action produced. Drawer entries are triggered through the navigation menu, and
 * the main looper is idled so posted work has finished before asserting.
 */
package com.example.haruspikus.starozitnostiharakapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.haruspikus.starozitnostiharakapp.Zbozi.Zbozi;
import com.example.haruspikus.starozitnostiharakapp.Zbozi.ZboziBodaky;
import com.example.haruspikus.starozitnostiharakapp.Zbozi.ZboziDlouhe;
import com.example.haruspikus.starozitnostiharakapp.Zbozi.ZboziKratke;
import com.example.haruspikus.starozitnostiharakapp.Zbozi.ZboziMedaile;
import com.example.haruspikus.starozitnostiharakapp.Zbozi.ZboziOstatni;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The order matters: eachButtonOpensItsGoodsList pairs these ids by index with its array of
     * target activities.
     */
    private static final int[] BUTTONS = {R.id.btnChladne, R.id.btnPistole, R.id.btnPusky,
            R.id.btnMedaile, R.id.btnBodaky, R.id.btnOstatni};

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Runs whatever was posted to the main looper in the first 100 ms, so startup callbacks
        // have finished before a test begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Intent next() {
        // Removes and returns the oldest recorded started intent, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent selectDrawerItem(int id) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // Fires the menu item as if it had been chosen in the drawer, with no extra flags.
        navigationView.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return next();
    }

    @Test
    public void startsWithToolbarSixButtonsAndDrawer() {
        assertNotNull(activity.getSupportActionBar());
        for (int id : BUTTONS) {
            View button = activity.findViewById(id);
            assertTrue(button instanceof ImageButton && button.isShown());
        }
        assertNotNull(activity.findViewById(R.id.nav_view));
    }

    @Test
    public void eachButtonOpensItsGoodsList() {
        Class<?>[] lists = {Zbozi.class, ZboziKratke.class, ZboziDlouhe.class,
                ZboziMedaile.class, ZboziBodaky.class, ZboziOstatni.class};
        for (int i = 0; i < BUTTONS.length; i++) {
            activity.findViewById(BUTTONS[i]).performClick();
            // Each click must start exactly one activity, and next() consumes it, so the index
            // keeps buttons and expected classes in step.
            assertEquals(lists[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void longPressShowsCategoryNameAndOpensNothing() {
        View button = activity.findViewById(R.id.btnPistole);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Holding the press for a simulated second, longer than the long-press timeout, makes the
        // button treat the touch as a long press rather than a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long up = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Pistole a revolvery", ShadowToast.getTextOfLatestToast());
        // The long press must not also count as a click, so no activity may be started.
        assertNull(next());
    }

    @Test
    public void settingsShowsVersionToast() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals("Verze 0.8\nVytvořil: Petr Novák", ShadowToast.getTextOfLatestToast());
    }

    private List<Integer> drawerStates(DrawerLayout drawer) {
        final List<Integer> states = new ArrayList<>();
        // The returned list is live: it fills in as the drawer reports later state changes, so
        // callers read it after acting.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                states.add(newState);
            }
        });
        return states;
    }

    @Test
    public void toggleOpensDrawerAndBackClosesItFirst() {
        List<Integer> states = drawerStates((DrawerLayout) activity.findViewById(R.id.drawer_layout));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton among the toolbar's children rather than looking one up by
            // id.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Only the first recorded state is checked, because an animated opening begins by
        // settling.
        assertEquals(DrawerLayout.STATE_SETTLING, (int) states.get(0));

        // The animated opening never settles here, so Back is tried on a second screen.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DrawerLayout drawer = other.findViewById(R.id.drawer_layout);
        // Opening without animation leaves the drawer fully open before the listener is attached,
        // so the list records only what Back triggers.
        drawer.openDrawer(GravityCompat.START, false);
        states = drawerStates(drawer);
        other.onBackPressed();
        assertEquals(DrawerLayout.STATE_SETTLING, (int) states.get(0));
        // With the drawer open, Back only starts closing it and leaves the activity running.
        assertFalse(other.isFinishing());

        drawer.closeDrawer(GravityCompat.START, false);
        other.onBackPressed();
        // Once the drawer is closed, the same Back call finishes the activity.
        assertTrue(other.isFinishing());
    }

    @Test
    public void mapShowsShopMarker() {
        Intent intent = selectDrawerItem(R.id.nav_map);
        assertEquals(Mapa.class.getName(), intent.getComponent().getClassName());

        Activity mapa = Robolectric.buildActivity(Mapa.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // In this test setup the map view is read as a TextView. Its text lists the camera target
        // and zoom, followed by the marker title and position.
        TextView map = (TextView) mapa.findViewById(R.id.map);
        assertEquals("Camera: 50.0875, 14.4213, zoom 15.0\nObchod Novák: 50.0875, 14.4213",
                map.getText().toString());
    }

    @Test
    public void emailOpensChooserToShop() {
        Intent chooser = selectDrawerItem(R.id.nav_email);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("info@shop.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    private void clickPhoneDialog(int button) {
        // The phone entry shows a dialog instead of starting an activity, so no intent is recorded
        // at this point.
        assertNull(selectDrawerItem(R.id.nav_telefon));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneDialogCallsWithPermissionAndSavesContact() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        // With the permission denied, the negative button leads to a permission request, which
        // Robolectric also records as a started intent.
        clickPhoneDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        clickPhoneDialog(AlertDialog.BUTTON_NEGATIVE);
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+420123456789", call.getDataString());

        // The positive button opens the contacts insert screen, prefilled with the shop's number
        // and name.
        clickPhoneDialog(AlertDialog.BUTTON_POSITIVE);
        Intent contact = next();
        assertEquals(ContactsContract.Intents.Insert.ACTION, contact.getAction());
        assertEquals("+420123456789", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("Obchod Novák", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
    }

    @Test
    public void webOpensShopPage() {
        Intent web = selectDrawerItem(R.id.nav_web);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.shop.example", web.getDataString());
    }
}
