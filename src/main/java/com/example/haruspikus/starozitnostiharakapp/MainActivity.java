/*
 * Runs the home screen: six category image buttons, a toolbar options menu and a navigation
 * drawer. A tap on a button starts that category's list activity, and a long press shows the
 * category name in a toast. Each of these goes through one shared listener that picks the button
 * by view id. Drawer items open a map screen, an email chooser, a phone dialog that offers to call
 * or save the number, or the shop's web page, and every drawer selection closes the drawer.
 */
package com.example.haruspikus.starozitnostiharakapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.example.haruspikus.starozitnostiharakapp.Zbozi.Zbozi;
import com.example.haruspikus.starozitnostiharakapp.Zbozi.ZboziBodaky;
import com.example.haruspikus.starozitnostiharakapp.Zbozi.ZboziDlouhe;
import com.example.haruspikus.starozitnostiharakapp.Zbozi.ZboziKratke;
import com.example.haruspikus.starozitnostiharakapp.Zbozi.ZboziMedaile;
import com.example.haruspikus.starozitnostiharakapp.Zbozi.ZboziOstatni;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The screen stays portrait whatever way the device is turned.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ImageButton btnChladne = (ImageButton) findViewById(R.id.btnChladne);
        ImageButton btnPistole = (ImageButton) findViewById(R.id.btnPistole);
        ImageButton btnPusky = (ImageButton) findViewById(R.id.btnPusky);
        ImageButton btnMedaile = (ImageButton) findViewById(R.id.btnMedaile);
        ImageButton btnBodaky = (ImageButton) findViewById(R.id.btnBodaky);
        ImageButton btnOstatni = (ImageButton) findViewById(R.id.btnOstatni);

        // All six buttons share one click listener and one long-click listener, which tell them
        // apart by view id, so a new button needs a case in both switches.
        btnChladne.setOnClickListener(onClickListener);
        btnPistole.setOnClickListener(onClickListener);
        btnPusky.setOnClickListener(onClickListener);
        btnMedaile.setOnClickListener(onClickListener);
        btnBodaky.setOnClickListener(onClickListener);
        btnOstatni.setOnClickListener(onClickListener);

        btnChladne.setOnLongClickListener(onLongClickListener);
        btnPistole.setOnLongClickListener(onLongClickListener);
        btnPusky.setOnLongClickListener(onLongClickListener);
        btnMedaile.setOnLongClickListener(onLongClickListener);
        btnBodaky.setOnLongClickListener(onLongClickListener);
        btnOstatni.setOnLongClickListener(onLongClickListener);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle draws the toolbar's drawer icon and opens or closes the drawer when tapped.
        // Registering it as the drawer listener lets it animate the icon as the drawer slides, and
        // syncState sets the icon to match the drawer's starting state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; the default back handling runs only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // Returning true makes the inflated menu show.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The settings item only shows a long toast with version text, and every item still goes
        // on to the superclass handler.
        if (item.getItemId() == R.id.action_settings) {
            Toast.makeText(this, "Verze 0.8\nVytvořil: Petr Novák",
                    Toast.LENGTH_LONG).show();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Maps each category button to the list activity for that category. Any exception while
     * starting one, such as an activity that cannot be resolved, is printed and ends this
     * activity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            try {
                // Ids with no case match nothing and do nothing.
                switch (v.getId()) {
                    case R.id.btnPistole:
                        Intent kratke = new Intent(MainActivity.this, ZboziKratke.class);
                       MainActivity.this.startActivity(kratke);
                        break;
                    case R.id.btnChladne:
                        Intent chladne = new Intent(MainActivity.this, Zbozi.class);
                        MainActivity.this.startActivity(chladne);
                        break;
                    case R.id.btnMedaile:
                        Intent medaile = new Intent(MainActivity.this, ZboziMedaile.class);
                        MainActivity.this.startActivity(medaile);
                        break;
                    case R.id.btnPusky:
                        Intent dlouhe = new Intent(MainActivity.this, ZboziDlouhe.class);
                        MainActivity.this.startActivity(dlouhe);
                        break;
                    case R.id.btnBodaky:
                        Intent bodaky = new Intent(MainActivity.this, ZboziBodaky.class);
                        MainActivity.this.startActivity(bodaky);
                        break;
                    case R.id.btnOstatni:
                        Intent ostatni = new Intent(MainActivity.this, ZboziOstatni.class);
                        MainActivity.this.startActivity(ostatni);
                        break;

                }
            } catch (Exception e)
            {
                // Printing and finishing means a failed launch closes the home screen rather than
                // crashing the app.
                e.printStackTrace();
                MainActivity.this.finish();
            }
        }
    };

    /**
     * A long press shows the category's name as a long toast instead of opening it, and the switch
     * mirrors the click listener's cases.
     */
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener(){
        @Override
        public boolean onLongClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btnPistole:
                        Toast.makeText(MainActivity.this, "Pistole a revolvery",
                                Toast.LENGTH_LONG).show();
                        break;
                    case R.id.btnChladne:
                        Toast.makeText(MainActivity.this, "Chladné zbraně",
                                Toast.LENGTH_LONG).show();
                        break;
                    case R.id.btnMedaile:
                        Toast.makeText(MainActivity.this, "Medaile",
                                Toast.LENGTH_LONG).show();
                        break;
                    case R.id.btnPusky:
                        Toast.makeText(MainActivity.this, "Pušky",
                                Toast.LENGTH_LONG).show();
                        break;
                    case R.id.btnBodaky:
                        Toast.makeText(MainActivity.this, "Bodáky a tesáky",
                                Toast.LENGTH_LONG).show();
                        break;
                    case R.id.btnOstatni:
                        Toast.makeText(MainActivity.this, "Ostatní",
                                Toast.LENGTH_LONG).show();
                        break;

                }
            } catch (Exception e)
            {
                e.printStackTrace();
                MainActivity.this.finish();
            }
            // Returning true consumes the long press, so lifting the finger does not also open the
            // category.
            return true;
        }
    };

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The checks are separate ifs rather than else-ifs, but an item has one id, so at most one
        // branch runs.
        if (id == R.id.nav_map) {
            Intent mapa = new Intent(MainActivity.this, Mapa.class);
            MainActivity.this.startActivity(mapa);
        }
        if (id == R.id.nav_email) {
            // ACTION_SEND with the message/rfc822 type offers email apps through a chooser. The
            // recipient array and an opening sentence of the body are filled in, and the user
            // completes the text.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setData(Uri.parse("mailto:"));
            String [] komu= {"info@shop.example"};
            intent.putExtra(Intent.EXTRA_EMAIL, komu);
            intent.putExtra(Intent.EXTRA_TEXT, "Dobrý den, měl bych zájem o ");
            intent.setType("message/rfc822");
            Intent chooser = Intent.createChooser(intent, "Poslat email");
            MainActivity.this.startActivity(chooser);
        }
        if (id == R.id.nav_telefon) {
            // The dialog shows the number with two buttons: the negative one places a call and the
            // positive one opens the contacts app to save the number.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Telefonní číslo:");
            dialog.setMessage("+420123456789");

            dialog.setNegativeButton("Volat", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // ACTION_CALL dials the number straight away instead of opening the dialer
                    // first.
                    Intent volani = new Intent(Intent.ACTION_CALL);
                    volani.setData(Uri.parse("tel:+420123456789"));
                    // ACTION_CALL needs CALL_PHONE. Without a granted permission the tap asks for
                    // it, and the call is made on the next tap.
                    if (ActivityCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        MainActivity.this.startActivity(volani);
                    } else {
                        // Request code 0 identifies this permission request in the result
                        // callback.
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 0);
                    }
                }

        });
            dialog.setPositiveButton("Uložit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the system's new-contact screen with the number prefilled as a mobile
                    // phone and a name set; nothing is saved until the user confirms there.
                    Intent telefon = new Intent(ContactsContract.Intents.Insert.ACTION);
                    telefon.setType("vnd.android.cursor.dir/raw_contact");
                    telefon.putExtra(ContactsContract.Intents.Insert.PHONE,"+420123456789");
                    telefon.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    telefon.putExtra(ContactsContract.Intents.Insert.NAME,"Obchod Novák");
                    MainActivity.this.startActivity(telefon);
                }
            });
            // create builds the dialog from the builder's settings and show displays it; tapping
            // either button also dismisses it.
            AlertDialog alertdialog = dialog.create();
            alertdialog.show();
        }
        if (id == R.id.nav_web) {
            Intent web = new Intent();
            web.setAction(Intent.ACTION_VIEW);
            // CATEGORY_BROWSABLE limits resolution to activities that can be opened from a link,
            // normally a browser.
            web.addCategory(Intent.CATEGORY_BROWSABLE);
            web.setData(Uri.parse("http://www.shop.example"));
            MainActivity.this.startActivity(web);
        }

        // The drawer closes after every selection, including ids with no branch above.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the item as selected in the navigation view.
        return true;
    }
}
