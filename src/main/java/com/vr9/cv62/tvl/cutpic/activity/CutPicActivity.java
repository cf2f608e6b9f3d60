/*
 * Shows a picture so the user can cut it into a grid of tiles, then saves every tile and one
 * merged image to external storage. Once notch information arrives, the uCrop view is set up with
 * a 3 by 3 square grid and the image named by the FILE_PATH extra is loaded into it. Event-bus
 * messages change the grid shape, the border width, the border colour or the sampling size, and
 * each change redraws cropFrameView. Tapping make crops the visible area to a JPEG, splits and
 * decorates the tiles, merges them, saves PNGs, and then opens CutPicDoneActivity.
 */
package com.vr9.cv62.tvl.cutpic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.cutpic.bean.ImagePieceBean;
import com.vr9.cv62.tvl.cutpic.view.CropFrameView;
import com.vr9.cv62.tvl.cutpic.view.CutPicToolView;
import com.smarx.notchlib.NotchScreenManager;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import lib.app.core.common.cutpic.dialog.DialogFactory;
import lib.app.core.common.cutpic.dialog.LoadingDialog;
import lib.app.core.common.cutpic.util.BackHelper;
import lib.app.core.common.cutpic.util.BitmapSampler;
import lib.app.core.common.cutpic.util.ImageSplitter;
import lib.app.core.common.palette.ColorPalette;
import lib.app.core.common.tools.ToastUtil;
import lib.layout.bar.StatusBarHelper;
import lib.media.image.util.BitmapLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 九宫格切图界面
 * */
public class CutPicActivity extends BaseActivity {
    @BindView(R.id.ucrop)
    public UCropView mUCropView;//显示截图的view
    @BindView(R.id.view_crop_frame)
    public CropFrameView cropFrameView;//截图边框的view
    @BindView(R.id.tool_view)
    public CutPicToolView tool_view;//工具界面的view
    @BindView(R.id.cl_bottom)
    public ConstraintLayout cl_bottom;//底部背景
    @BindView(R.id.iv_make)
    public ImageView iv_make;
    /**
     * Taken from mUCropView in initCropView and null before that call, which is why
     * setSampledBitmap checks cropImageView before using it.
     */
    public GestureCropImageView cropImageView;
    public OverlayView overlayView;

    // 切割的边框颜色
    public int borderColor;
    // 切割的边框宽度
    public int borderWidth;
    // 切割的宽度比例
    public int ratioX;
    // 切割的高度比例
    public int ratioY;
    // 是否是圆形
    public boolean round;
    /**
     * Stays at 1 throughout this class and is passed to cropFrameView on every updateCropFrame
     * call.
     */
    public float ratio = 1f;
    /**
     * Filled by cropAndSave with the split tiles, whose bitmaps are then replaced by their
     * decorated versions.
     */
    public List<ImagePieceBean> imagePieces=null;
    /**
     * Destination of the uCrop JPEG, created in loadImage and deleted in onDestroy.
     */
    public File outputFile;
    /**
     * Full decoded source image, kept so that setSampledBitmap can resample it or restore it.
     */
    public Bitmap bitmap;
    public LoadingDialog loadingDialog;

    /**
     * Fades the crop view in over 300 ms once the image has loaded, and closes the screen if
     * loading fails.
     */
    public TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {

        @Override
        public void onLoadComplete() {
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            finish();
        }

        @Override
        public void onScale(float currentScale) {
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_cut_pic;
    }
    /**
     * Must run before loadImage, because initCropView assigns the cropImageView that loadImage
     * uses; it also puts the grid back to 3 by 3, square, with no border and a white border
     * colour.
     */
    public final void resetCropParams() {
        // 初始化切图界面
        initCropView();
        // 重置设置
        ratioX = 3;
        ratioY = 3;
        round = false;
        borderWidth = 0;
        borderColor = Color.WHITE;
        updateCropFrame(ratioX, ratioY, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarHelper.setup(getWindow());
        // Finishes every other CutPicActivity in the list but skips the entries at index 0 and at
        // the last index, so those two are never closed here.
        List<Activity> activityList = ActivityUtils.getActivityList();
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i) instanceof CutPicActivity&&i!=0&&i!=activityList.size()-1) {//找到要关闭的Activity对象
                activityList.get(i).finish();
            }
        }
        getSwipeBackLayout().setEnableGesture(false);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        // Crop setup and image loading happen only inside this callback, so nothing is loaded
        // until the notch information has been delivered.
        NotchScreenManager.getInstance().getNotchInfo(this, info -> {
            // 有刘海时把占位view的高度设成刘海区域的高度
            if (info.hasNotch && info.notchRects.size() > 0) {
                ImageView iv_notch=findViewById(R.id.iv_notch);
                ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams) iv_notch.getLayoutParams();
                // The placeholder gets as tall as the bottom edge of the first notch rectangle.
                layoutParams.height=info.notchRects.get(0).bottom;
                iv_notch.setLayoutParams(layoutParams);
            }
            resetCropParams();
            loadImage();
        });
        // Code 20 passes a preset index, 19 a border width, 18 a palette index for the border
        // colour, and 21 a width and height; each change except 21 redraws the frame with the
        // current grid and shape.
        createEventBus((event)->{
            if (event.getCode() == 20) {
                applyRatioPreset((Integer) event.getData());
            } else if (event.getCode() == 19) {
                borderWidth = (Integer) event.getData();
                updateCropFrame(ratioX, ratioY, round);
            } else if (event.getCode() == 18) {
                borderColor = ColorPalette.getColor((Integer) event.getData());
                updateCropFrame(ratioX, ratioY, round);
            } else if (event.getCode() == 21){
                // The data must be text such as "4,3", which gives w = 4 and h = 3; a missing part
                // or a non-number throws here.
                String[] s = event.getData().toString().split(",");
                int w = Integer.parseInt(s[0]);
                int h = Integer.parseInt(s[1]);
                setSampledBitmap(w, h);
            }
        });
        setClickListeners();
    }
    public final void setClickListeners(){
        addClick(new int[]{R.id.iv_back,R.id.iv_make},(v)->{
            if (isFastClick()) return;
            switch (v.getId()){
                case R.id.iv_back:
                    BackHelper.goBack(this, cl_bottom);
                    break;
                case R.id.iv_make:
                    cropImage();
                    break;
            }
        });
    }
    //根据选择的比例替换裁剪框
    public final void applyRatioPreset(int ratioIndex) {
        // Presets 0 to 4 are square-cornered grids of 3x3, 1x3, 2x3, 1x2 and 2x2, and presets 5 to
        // 9 are the same grids in round form; for example, 8 gives a 1 by 2 round grid, and an
        // unknown index leaves the frame unchanged.
        switch (ratioIndex) {
            case 0:
                round = false;
                updateCropFrame(3, 3, round);
                break;
            case 1:
                round = false;
                updateCropFrame(1, 3, round);
                break;
            case 2:
                round = false;
                updateCropFrame(2, 3, round);
                break;
            case 3:
                round = false;
                updateCropFrame(1, 2, round);
                break;
            case 4:
                round = false;
                updateCropFrame(2, 2, round);
                break;
            case 5:
                round = true;
                updateCropFrame(3, 3, round);
                break;
            case 6:
                round = true;
                updateCropFrame(1, 3, round);
                break;
            case 7:
                round = true;
                updateCropFrame(2, 3, round);
                break;
            case 8:
                round = true;
                updateCropFrame(1, 2, round);
                break;
            case 9:
                round = true;
                updateCropFrame(2, 2, round);
                break;
            default:
                break;
        }
    }
    //比例变化回调方法里面调用
    public final void setSampledBitmap(int width, int height) {
        // A width of 0 puts the unsampled original back; any other width shows a version of the
        // original sampled by BitmapSampler.
        if (width == 0) {
            if (null != bitmap && cropImageView!=null)
                cropImageView.setImageBitmap(bitmap);
        } else {
            if (null != bitmap&& cropImageView!=null) {
                Log.e("sadsaasf", width + "aaa" + height);
                cropImageView.setImageBitmap(BitmapSampler.sample(this, bitmap, width, height));
            }
        }
    }

    //更新边框
    public final void updateCropFrame(int x, int y, boolean round) {
        // The fields are stored first so that later crops and redraws use the same grid and shape
        // as the frame shown.
        ratioX = x;
        ratioY = y;
        this.round = round;
        cropFrameView.setRatio(ratio);
        cropFrameView.setGridSize(x, y);
        cropFrameView.setBorderColor(borderColor);
        cropFrameView.setBorderWidth(borderWidth);
        cropFrameView.setRound(round);
        cropFrameView.update();
    }
    public void showLoading(Context context,@StringRes int stringRes) {
        // The dialog is built once and reused, while its text is replaced on every call.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createLoadingDialog(this, "loading...");
        }
        loadingDialog.setLoadingText(context.getString(stringRes));
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 通知相册刷新
     */
    public final void scanFile(String filePath) {
        // Asks the media scanner to index the saved file so it appears in the gallery.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        sendBroadcast(scanIntent);
    }

    public final void cropAndSave() {
        showLoading(this,R.string.cut_pic_making);

        // The crop is written as a JPEG at quality 100 to the output URI given in loadImage, and
        // the callback then reads it back from that URI.
        cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 100, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri uri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                Bitmap newBitmap = BitmapLoader.load(CutPicActivity.this, uri);
                // A crop smaller than 3 pixels in either dimension is rejected with a toast and
                // nothing is saved.
                if (newBitmap.getWidth() >= 3 && newBitmap.getHeight() >= 3) {
                    // 切割
                    imagePieces = ImageSplitter.getInstance().split(newBitmap, ratioY, ratioX, round);
                    for (ImagePieceBean bean : imagePieces) {
                        // Each tile gets its border and round shape, sized using the width of the
                        // whole cropped image rather than the tile width.
                        bean.bitmap = ImageSplitter.getInstance().decorate(bean.bitmap, newBitmap.getWidth(), borderWidth, round, borderColor);
                    }
                    // 合并成最终的图片
                    Bitmap bitmap = ImageSplitter.getInstance().merge(imagePieces, ratioX, ratioY);
                    // 保存所有图片
                    String savePath = getSaveDir();
                    List<String> paths = new ArrayList<>();
                    for (int j = 0; j < imagePieces.size(); j++) {
                        ImagePieceBean bean = imagePieces.get(j);
                        // The tile index and the current time make up the name, for example small0
                        // followed by the millisecond count.
                        String fileName = savePath + "/small" + j + System.currentTimeMillis() + ".png";
                        ImageUtils.save(bean.bitmap, fileName, Bitmap.CompressFormat.PNG);
                        scanFile(fileName);
                        paths.add(fileName);
                    }
                    String path = savePath + "/big" + System.currentTimeMillis() + ".png";
                    ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG, 100);
                    scanFile(path);
                    Intent intent=new Intent(CutPicActivity.this, CutPicDoneActivity.class);
                    // The editor closes once the done screen has started, so back navigation from
                    // the result does not return here.
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showShort(R.string.cut_pic_image_small);
                }
                // Runs after both the success branch and the too-small branch, so the loading
                // dialog never stays open.
                dismissLoading();
            }

            @Override
            public void onCropFailure(@NonNull Throwable throwable) {
                ToastUtils.showShort(R.string.cut_pic_save_error);
                dismissLoading();
            }
        });
    }

    /**
     * 保存文件夹
     */
    public final String getSaveDir() {
        // 保存文件夹
        File directory = new File(Environment.getExternalStorageDirectory(), "\u8bc1\u4ef6\u7167\u76f8\u673a/\u8bc1\u4ef6\u7167\u76f8\u673a-\u4e5d\u5bab\u683c\u5207\u56fe");
        // mkdirs creates both folder levels in one call, and its result is not checked.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory.getAbsolutePath();
    }
    public void dismissLoading() {

        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    public final void initCropView() {
        // 获取UCropView方法
        cropImageView = mUCropView.getCropImageView();
        overlayView = mUCropView.getOverlayView();

        // UCropView更新
        overlayView.setShowCropFrame(false);
        overlayView.setShowCropGrid(false);

        // CropImageView
        cropImageView.setTransformImageListener(transformListener);
        cropImageView.setRotateEnabled(false);
        // Rotation is turned off and the crop area is fixed to a 1:1 aspect ratio.
        cropImageView.setTargetAspectRatio(1.f);
        // CropImageView更新
        cropImageView.setImageToWrapCropBounds();
    }
    public final void cropImage() {
        // 裁剪并保存
        cropAndSave();
    }
    public final void loadImage() {
        // 加载图片
        Uri uri = Uri.parse("file://" + getIntent().getStringExtra("FILE_PATH"));
        bitmap = BitmapLoader.load(this, uri);
        // If decoding fails, a toast is shown and the screen closes before any folder or output
        // file is created.
        if(bitmap==null){
            ToastUtil.show(this,"\u56fe\u7247\u9519\u8bef");
            finish();
            return ;
        }
        // 创建存储文件夹
        File saveDir = new File(Environment.getExternalStorageDirectory(), "\u8bc1\u4ef6\u7167\u76f8\u673a");
        if (!saveDir.exists()) {
            saveDir.mkdir();
        }
        saveDir = new File(saveDir, "/\u8bc1\u4ef6\u7167\u76f8\u673a-\u4e5d\u5bab\u683c\u5207\u56fe");
        if (!saveDir.exists()) {
            saveDir.mkdir();
        }
        // Named by the current millisecond time, this file receives the uCrop output that
        // cropAndSave reads back.
        outputFile = new File(saveDir, new Date().getTime() + ".jpeg");
        Uri outputUri = Uri.fromFile(outputFile);
        // Any exception from setImageUri closes the screen instead of leaving an empty editor.
        if ((uri != null) && (outputUri != null)) {
            try {
                cropImageView.setImageUri(uri, outputUri);
            } catch (Exception e) {
                finish();
            }
        } else {
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        BackHelper.goBack(this, cl_bottom);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 删除裁剪时生成的临时文件
        if (outputFile != null) {
            // Removes the intermediate JPEG; the PNG tiles and the merged image saved by
            // cropAndSave are kept.
            FileUtils.delete(outputFile);
        }

    }
}
