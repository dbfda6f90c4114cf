/*
 * Lets the user crop an image given as a path or content URI, then passes the crop on toward the
 * editor. onCreate wires the views and the bottom ratio menu through initCrop and loads the bitmap
 * synchronously. setCropLayout then fits the image into the container once it has been laid out.
 * The menu listener switches the crop view between a free frame and fixed aspect ratios by item
 * id. Save hands the cropped bitmap to BaseActivity.setFinalCropedImage and gives an EditActivity
 * intent to the Ads helper.
 */
package com.calrovio.rabbit.face.sticker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.calrovio.rabbit.face.sticker.Interface.bottomMenuItemClickListener;
import com.calrovio.rabbit.face.sticker.R;
import com.calrovio.rabbit.face.sticker.adapter.BottomMenuAdapter;
import com.calrovio.rabbit.face.sticker.app.Ads;
import com.calrovio.rabbit.face.sticker.constants.Constants;
import com.calrovio.rabbit.face.sticker.model.BottomMenuModel;
import com.calrovio.rabbit.face.sticker.model.MenuLoad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class CropActivityV2 extends AppCompatActivity
{

    /**
     * Holds the display-sized copy made in setCropLayout, not origBitmap.
     */
    CropImageView iv_cropimage;

    RelativeLayout main_layout;
    /**
     * Gets the fitted width and height, centered, so the crop frame matches the shown image.
     */
    RelativeLayout rl_cropresize;
    RelativeLayout rl_cropper_layout;

    ImageView btnClose;
    ImageView btnSave;
    private Ads ads;


    private RelativeLayout ration_1_1;
    private RelativeLayout ration_3_2;
    private RelativeLayout ration_9_16;
    private RelativeLayout ration_16_9;
    private RelativeLayout ration_free;


    LinearLayoutManager horizontalLayoutManager;
    private BottomMenuAdapter mbottomMenuAdapter;
    private RecyclerView BottomMenuRecyclerView;
    /**
     * Shared with the adapter; filled in loadMenu and indexed by pos in the listener.
     */
    private List<BottomMenuModel> BottomMenuList = new ArrayList<>();
    /**
     * Stays null if loading fails, and then the crop area is never shown.
     */
    Bitmap origBitmap;

    public DisplayImageOptions options = Constants.options;

    private ImageLoader imageLoader;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_v2);

        // initCrop must run first: it assigns imageLoader and every view used below.
        initCrop();
        ads = new Ads(getApplicationContext());



        // The loader is configured here, before the loadImageSync calls further down.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no crop available, the screen closes without opening the editor.
                if (iv_cropimage.getCroppedImage() == null){
                    finish();
                    return;
                }
                // getCroppedImage() is called again here to keep the crop.
                BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());

                Intent intent = new Intent(CropActivityV2.this, EditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // EditActivity is not started directly here; the intent goes to
                // ads.showInterstitial.
                ads.showInterstitial(intent);

                // Finishing removes this screen, so going back from the editor does not return to
                // the crop.
                finish();


            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The caller must set the imageuri extra, since contains is called on it directly.
        String imageUri = getIntent().getStringExtra("imageuri");

        if (imageUri.contains("content")){

            origBitmap  = imageLoader.loadImageSync(imageUri, options);
        }else {

            origBitmap = imageLoader.loadImageSync("file://" + imageUri, options);
        }

        // The load above runs synchronously; a null bitmap leaves the crop layout hidden.
        setCropLayout(origBitmap);

    }


    private void setCropLayout(final Bitmap bitmap) {
        if (bitmap != null) {


            // Posted so the sizes below are read after layout; zero sizes still end the screen.
            main_layout.post(new Runnable() {
                @Override
                public void run() {
                    int w;
                    int h;
                    // If the container is relatively wider than the image, height limits the fit,
                    // otherwise width does. Example: a 1080x1500 container (0.72) and a 2000x1000
                    // image (2.0) take the else branch, giving w = 1080 and h = 1080*1000/2000 =
                    // 540.
                    if (main_layout.getWidth() * 1.0f / main_layout.getHeight() > bitmap.getWidth() * 1.0f / bitmap.getHeight()) {

                        h = main_layout.getHeight();
                        // A zero size would divide by zero below, so the screen closes instead.
                        if (h == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {

                            finish();
                            return;

                        }

                        // Integer math truncates; with h = 1500 and a 1000x2000 image, w =
                        // 1500*1000/2000 = 750.
                        w = h * bitmap.getWidth() / bitmap.getHeight();
                    } else {
                        w = main_layout.getWidth();
                        if (w == 0 || bitmap.getHeight() == 0 || bitmap.getWidth() == 0) {

                            finish();
                            return;
                        }
                        h = w * bitmap.getHeight() / bitmap.getWidth();
                    }
                    // Scaled without filtering to exactly w by h pixels.
                    Bitmap bit = Bitmap.createScaledBitmap(bitmap, w, h, false);
                    RelativeLayout.LayoutParams mLp = new RelativeLayout.LayoutParams(w, h);
                    mLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    rl_cropresize.setLayoutParams(mLp);

                    iv_cropimage.setImageBitmap(bit);
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();
                }
            });


        }
    }

    public void initCrop(){

        loadMenu();
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = (CropImageView) findViewById(R.id.iv_cropview);
        main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        rl_cropper_layout = (RelativeLayout) findViewById(R.id.rl_cropper_layout);

        btnClose = (ImageView) findViewById(R.id.closeBtn);
        btnSave = (ImageView) findViewById(R.id.saveBtn);
        rl_cropresize = (RelativeLayout) findViewById(R.id.rl_cropresize);

    }

    /**
     * The list is filled after the adapter is attached, so notifyDataSetChanged is needed for the
     * items to appear.
     */
    private void loadMenu() {
        MenuLoad menuLoad = new MenuLoad(CropActivityV2.this);

        BottomMenuRecyclerView = (RecyclerView) findViewById(R.id.BottomMenuRecycleView);
        mbottomMenuAdapter = new BottomMenuAdapter(getApplicationContext(), BottomMenuList, listener);
        horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        BottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);
        BottomMenuRecyclerView.setAdapter(mbottomMenuAdapter);
        BottomMenuList.addAll(menuLoad.getBottomMenuCropList());

        mbottomMenuAdapter.notifyDataSetChanged();
    }


    /**
     * A field initializer runs at construction, before onCreate, so the listener exists when
     * loadMenu gives it to the adapter.
     */
    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {
        @Override
        public void onItemClick(View v, int pos) {



            // Centers the tapped item: the offset is half the list width minus half the item
            // width, e.g. 1080 and 200 give 440.
            final int clickedItemPos = BottomMenuRecyclerView.getChildPosition(v);
            final int sidePadding = BottomMenuRecyclerView.getWidth() / 2 - v.getWidth() / 2;
            horizontalLayoutManager.scrollToPositionWithOffset(clickedItemPos, sidePadding);

            // Item ids from MenuLoad pick the mode: 1 frees the frame, and every other listed id
            // locks a width:height ratio; an unknown id keeps the current mode.
            switch (BottomMenuList.get(pos).getItemId()) {
                case 1:
                    iv_cropimage.setFixedAspectRatio(false);

                    break;
                case 2:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(1,1);
                    break;
                case 3:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 1);
                    break;
                case 4:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(3, 2);
                    break;
                case 5:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2,3);
                    break;
                case 6:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4,3);
                    break;
                case 7:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5,4);
                    break;
                case 8:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4,5);
                    break;
                case 9:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(7,5);
                    break;
                case 10:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5,7);
                    break;

                case 11:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(16, 9);
                    break;
                case 12:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(9, 16);
                    break;
            }



        }
    };

    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

}
