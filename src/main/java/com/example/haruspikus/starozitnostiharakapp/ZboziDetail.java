/*
 * Shows one item passed in the launching Intent: its name, price and description in text views,
 * plus five images that Picasso loads into thumbnails. Tapping a thumbnail snapshots what it
 * currently shows into a bitmap and opens DetailFullscreen with that bitmap under the key for its
 * slot. The floating button starts an email chooser whose subject and body name the item.
 */
package com.example.haruspikus.starozitnostiharakapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ZboziDetail extends AppCompatActivity {
    public static final String EXTRA_ZBOZI = "App";
    private List<ZboziModel> imgs;
    TextView nazev, cena, popis;
    ImageView ikona, ikona2, ikona3, ikona4, ikona5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbozi_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow on the toolbar installed as the action bar one line above;
        // setSupportActionBar must come first or getSupportActionBar returns null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // Callers must put the item under EXTRA_ZBOZI. Without it this is null and the setText
        // calls below throw NullPointerException.
        final ZboziModel zbozi = intent.getParcelableExtra(EXTRA_ZBOZI);

        nazev = (TextView) findViewById(R.id.nazev);
        cena = (TextView) findViewById(R.id.cena);
        popis = (TextView) findViewById(R.id.popis);
        nazev.setText(zbozi.getNazev());
        cena.setText(zbozi.getCena());
        popis.setText(zbozi.getPopis());

        ikona = (ImageView) findViewById(R.id.ikona);
        ikona2= (ImageView) findViewById(R.id.ikona2);
        ikona3 = (ImageView) findViewById(R.id.ikona3);
        ikona4 = (ImageView) findViewById(R.id.ikona4);
        ikona5 = (ImageView) findViewById(R.id.ikona5);

        // The five thumbnails share one listener that tells them apart by id.
        ikona.setOnClickListener(onClickListener);
        ikona2.setOnClickListener(onClickListener);
        ikona3.setOnClickListener(onClickListener);
        ikona4.setOnClickListener(onClickListener);
        ikona5.setOnClickListener(onClickListener);

        // Picasso loads each image in the background and sets it on the view when ready, so a
        // thumbnail can still be empty when the activity first appears.
        Picasso.with(this).load(zbozi.getObrazek()).into(ikona);
        Picasso.with(this).load(zbozi.getObrazek2()).into(ikona2);
        Picasso.with(this).load(zbozi.getObrazek3()).into(ikona3);
        Picasso.with(this).load(zbozi.getObrazek4()).into(ikona4);
        Picasso.with(this).load(zbozi.getObrazek5()).into(ikona5);


        // zbozi is final so the click handler can capture it. The item name goes into both subject
        // and body, while the recipient list and type match the drawer email in MainActivity.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nazev = zbozi.getNazev();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setData(Uri.parse("mailto:"));
                String [] komu= {"info@shop.example"};
                intent.putExtra(Intent.EXTRA_EMAIL, komu);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Zájem o "+nazev);
                intent.putExtra(Intent.EXTRA_TEXT, "Dobrý den, měl bych zájem o "+nazev);
                intent.setType("message/rfc822");
                Intent chooser = Intent.createChooser(intent, "Poslat email");
                ZboziDetail.this.startActivity(chooser);
            }
        });
    }

    /**
     * Each case renders its thumbnail into the view's drawing cache and passes that bitmap as a
     * Parcelable extra. The key differs per thumbnail, BitmapImage for the first and BitmapImage2
     * to BitmapImage5 for the rest. These match what DetailFullscreen reads, so the image lands in
     * the fullscreen view at the same position.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.ikona:
                        // The drawing cache holds what the view draws at the moment of the tap, so
                        // a tap before Picasso finishes captures the view without its image.
                        ikona.buildDrawingCache();
                        Bitmap bitmap = ikona.getDrawingCache();
                        Intent img = new Intent(v.getContext(), DetailFullscreen.class);
                        img.putExtra("BitmapImage", bitmap);
                        ZboziDetail.this.startActivity(img);
                        break;
                    case R.id.ikona2:
                        ikona2.buildDrawingCache();
                        Bitmap bitmap2 = ikona2.getDrawingCache();
                        Intent img2 = new Intent(v.getContext(), DetailFullscreen.class);
                        img2.putExtra("BitmapImage2", bitmap2);
                        ZboziDetail.this.startActivity(img2);
                        break;
                    case R.id.ikona3:
                        ikona3.buildDrawingCache();
                        Bitmap bitmap3 = ikona3.getDrawingCache();
                        Intent img3 = new Intent(v.getContext(), DetailFullscreen.class);
                        img3.putExtra("BitmapImage3", bitmap3);
                        ZboziDetail.this.startActivity(img3);
                        break;
                    case R.id.ikona4:
                        ikona4.buildDrawingCache();
                        Bitmap bitmap4 = ikona4.getDrawingCache();
                        Intent img4 = new Intent(v.getContext(), DetailFullscreen.class);
                        img4.putExtra("BitmapImage4", bitmap4);
                        ZboziDetail.this.startActivity(img4);
                        break;
                    case R.id.ikona5:
                        ikona5.buildDrawingCache();
                        Bitmap bitmap5 = ikona5.getDrawingCache();
                        Intent img5 = new Intent(v.getContext(), DetailFullscreen.class);
                        img5.putExtra("BitmapImage5", bitmap5);
                        ZboziDetail.this.startActivity(img5);
                        break;
                    // Any other id is ignored.
                    default: break;
                }
            } catch (Exception e)
            {
                // Any exception while capturing or starting the screen is printed, this detail
                // activity is finished and a short toast is shown.
                e.printStackTrace();
                ZboziDetail.this.finish();
                Toast.makeText(ZboziDetail.this, "nene", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
