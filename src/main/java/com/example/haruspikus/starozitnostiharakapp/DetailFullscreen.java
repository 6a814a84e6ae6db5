/*
 * Shows up to five bitmaps handed over in the launching Intent, each in its own full-screen
 * ImageView with pinch-zoom and pan. The window is made title-less and full-screen before the
 * layout is set. Each view is then looked up and filled from its own extra key, BitmapImage
 * through BitmapImage5.
 */
package com.example.haruspikus.starozitnostiharakapp;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DetailFullscreen extends AppCompatActivity {
    public static final String EXTRA_ZBOZI = "App";
    ImageView obrazek, obrazek2, obrazek3, obrazek4, obrazek5;
    ImageView[] obrazky = { obrazek, obrazek2, obrazek3, obrazek4, obrazek5};
    PhotoViewAttacher attacher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; the framework throws if it is
        // called after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.detail_fullscreen);

        obrazek = (ImageView)findViewById(R.id.fullscreenImage);
        obrazek2 = (ImageView)findViewById(R.id.fullscreenImage2);
        obrazek3= (ImageView)findViewById(R.id.fullscreenImage3);
        obrazek4 = (ImageView)findViewById(R.id.fullscreenImage4);
        obrazek5 = (ImageView)findViewById(R.id.fullscreenImage5);

        // Each slot reads its own fixed key. ZboziDetail puts only one key per launch, so the
        // other four lookups return null and those views get a null bitmap, which shows nothing.
        Bitmap image = getIntent().getParcelableExtra("BitmapImage");
        obrazek.setImageBitmap(image);
        // Each view gets pinch-zoom and pan.
        attacher = new PhotoViewAttacher(obrazek);

       Bitmap image2 = getIntent().getParcelableExtra("BitmapImage2");
        obrazek2.setImageBitmap(image2);
        attacher = new PhotoViewAttacher(obrazek2);

        Bitmap image3 = getIntent().getParcelableExtra("BitmapImage3");
        obrazek3.setImageBitmap(image3);
        attacher = new PhotoViewAttacher(obrazek3);

        Bitmap image4 = getIntent().getParcelableExtra("BitmapImage4");
        obrazek4.setImageBitmap(image4);
        attacher = new PhotoViewAttacher(obrazek4);

        Bitmap image5 = getIntent().getParcelableExtra("BitmapImage5");
        obrazek5.setImageBitmap(image5);
        attacher = new PhotoViewAttacher(obrazek5);

    }
}
