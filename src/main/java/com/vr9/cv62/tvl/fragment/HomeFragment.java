/*
 * Builds the home screen: a three-page banner of photo presets, a row of page dots, and a six-item
 * grid of certificate sizes. Taps on these open camera, album, crop, history, settings and input
 * screens. Banner taps and the start button use the banner at bannerIndex, which onPageSelected
 * keeps in step with the dots. Grid taps open a bottom size dialog that stores selectedItem for
 * launchCamera and launchCrop. Camera and album paths check permissions first, and
 * onRequestPermissionsResult picks up again by request code. The shared lastClickTime gives a
 * one-second debounce, and busy blocks repeat launches until onResume clears it.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.SPUtils;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.CameraActivity;
import com.vr9.cv62.tvl.CropActivity;
import com.vr9.cv62.tvl.HistoryTwoActivity;
import com.vr9.cv62.tvl.InputActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.PostCropActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SettingActivity;
import com.vr9.cv62.tvl.TestCameraActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.CertificateType;
import com.vr9.cv62.tvl.bean.HomeBanner;
import com.vr9.cv62.tvl.cutpic.activity.CutPicActivity;

import lib.app.main.core.adapter.HomeItemAdapter;
import lib.app.main.core.listener.ItemClickListener;
import lib.app.main.core.dialog.PermissionTipDialog;
import lib.app.main.core.util.PermissionUtil;
import lib.app.main.core.util.AlbumUtil;
import lib.app.main.core.util.AppState;
import lib.app.main.core.util.CommonUtil;
import lib.app.main.core.banner.BannerHolderCreator;
import lib.app.main.core.banner.BannerTransformer;
import lib.picker.main.PhotoPicker;

import java.util.ArrayList;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.banner_home)
    public Banner banner_home;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.tv_home_title)
    public TextView tv_home_title;
    @BindView(R.id.ll_point_group)
    public LinearLayout ll_point_group;
    @BindView(R.id.rc_home)
    public RecyclerView rc_home;
    @BindView(R.id.iv_red)
    public ImageView iv_red;
    /**
     * Holds the three banner presets built in finishCreateView. Their order matches both the page
     * index and the dot views, and click handlers read them by position.
     */
    public ArrayList<HomeBanner> banners = new ArrayList<>();
    /**
     * Holds the most recent size dialog. Each showSizeDialog call replaces it, and launchCrop
     * dismisses it if it is still showing.
     */
    public AnyLayer sizeDialog;
    public HomeItemAdapter adapter;
    /**
     * Holds the six grid entries. The adapter position indexes straight into this list, so list
     * order and grid order must stay the same.
     */
    public ArrayList<CertificateType.ItemsBean> certificateItems = new ArrayList<>();
    /**
     * Counts page selections. The banner_home.setDelayTime(Integer.MAX_VALUE) call fires only once, on the
     * third selection. After that the count is pinned at 3 and keeps growing, so it never equals 2
     * again.
     */
    public int pageSelectCount = 0;
    /**
     * Holds the current banner page, which starts at 0 to match setCurrentPage(0). onPageSelected
     * updates it and the tv_start_make branch reads it.
     */
    public int bannerIndex = 0;
    /**
     * Set by showSizeDialog. launchCamera and launchCrop return early while it is still null.
     */
    public CertificateType.ItemsBean selectedItem;
    /**
     * Set by a banner tap or by the start button. onRequestPermissionsResult reads it when a
     * camera grant arrives with any code other than 0x65.
     */
    public HomeBanner selectedBanner;

    /**
     * Shared debounce timestamp in milliseconds. For example, a tap at 10000 followed by one at
     * 10600 is ignored because 600 < 1000, but a tap at 11200 is accepted and becomes the new
     * value. The grid, the dialog buttons and the bound buttons all share it, so a tap on one
     * blocks the others for a second.
     */
    public long lastClickTime = 0;
    /**
     * Set just before a camera or cut screen is launched, and cleared only in onResume. This way a
     * double tap starts one screen, and taps work again once the user comes back.
     */
    public boolean busy = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(ll_top);

        updateNewBadge();

        // Builds exactly three banners. Each branch sets a print size in mm and the matching pixel
        // size; for example, the first preset pairs 25x35 mm with 295x413 px.
        for (int i = 0; i < 3; i++) {
            HomeBanner homeBanner = new HomeBanner();
            if (i == 0) {
                homeBanner.setResSrc(R.mipmap.icon_social_avatar);
                homeBanner.setTitle("常见尺寸");
                homeBanner.setContent("xxxxxxx");
                homeBanner.setType(1);
                homeBanner.setItemTitle("一寸");
                homeBanner.setPrintWidth(25);
                homeBanner.setPrintHeight(35);
                homeBanner.setPixelWidth(295);
                homeBanner.setPixelHeight(413);
                homeBanner.setFileSize("60KB-200KB");
                homeBanner.setBackground("无要求");
            } else if (i == 1) {
                homeBanner.setResSrc(R.mipmap.pic_home_exam);
                homeBanner.setTitle("常用证件");
                homeBanner.setContent("xxxxxxxx");
                homeBanner.setType(2);
                homeBanner.setItemTitle("社保卡");
                homeBanner.setPrintWidth(26);
                homeBanner.setPrintHeight(32);
                homeBanner.setPixelWidth(358);
                homeBanner.setPixelHeight(441);
                homeBanner.setFileSize("14KB-20KB");
                homeBanner.setBackground("白底，头部占照片尺寸的2/3");
            } else {
                homeBanner.setResSrc(R.mipmap.pic_home_resume);
                homeBanner.setTitle("常用证件");
                homeBanner.setContent("xxxxxx");
                homeBanner.setType(2);
                homeBanner.setItemTitle("驾照");
                homeBanner.setPrintWidth(22);
                homeBanner.setPrintHeight(32);
                homeBanner.setPixelWidth(260);
                homeBanner.setPixelHeight(378);
                homeBanner.setFileSize("无");
                homeBanner.setBackground("白底，六个月内近照");
            }
            // Sits after the if/else, so all three banners share print standard 8.
            homeBanner.setPrintStandard(8);
            banners.add(homeBanner);
        }
        BannerHolderCreator bannerAdapter = new BannerHolderCreator();
        // The holder creator reports the page position, which indexes banners directly (0 to 2).
        bannerAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onItemClick(int position) {
                selectedBanner = banners.get(position);
                if (selectedBanner == null) {
                    return;
                }

                // Without camera permission, a tip dialog is shown first. Confirming requests the
                // permission with code 0x67, which onRequestPermissionsResult treats as the banner
                // path because it is not 0x65. Cancelling only shows a toast.
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionTipDialog.show(requireActivity(), 1, new PermissionTipDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 0x67);
                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(requireActivity(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Ignores the tap while a launch from an earlier tap is still pending.
                    if (busy) {
                        return;
                    }
                    busy = true;

                    Intent intent;
                    // A banner whose title matches this string gets TestCameraActivity; every
                    // other title gets CameraActivity.
                    if (selectedBanner.getTitle().equals("个人形象照")) {
                        intent = new Intent(requireActivity(), TestCameraActivity.class);
                    } else {
                        intent = new Intent(requireActivity(), CameraActivity.class);
                    }
                    // Uses the same eight extra keys as the start button, launchCamera, launchCrop
                    // and the permission callback, so the receiving screens can read them all the
                    // same way.
                    intent.putExtra("type", selectedBanner.getType());
                    intent.putExtra("title", selectedBanner.getItemTitle());
                    intent.putExtra("pixelWidth", selectedBanner.getPixelWidth());
                    intent.putExtra("pixelHeight", selectedBanner.getPixelHeight());
                    intent.putExtra("printWidth", selectedBanner.getPrintWidth());
                    intent.putExtra("printHeight", selectedBanner.getPrintHeight());
                    intent.putExtra("background", selectedBanner.getBackground());
                    intent.putExtra("printStandard", selectedBanner.getPrintStandard());
                    // Started through the host activity, so the result goes to the activity's
                    // onActivityResult rather than this fragment's.
                    requireActivity().startActivityForResult(intent, 0);
                }
            }
        });

        // An offscreen limit of 3 keeps all three pages alive. Page 0 matches the first dot being
        // enabled and the initial bannerIndex of 0. start() begins automatic paging.
        banner_home.setPages(banners, bannerAdapter)
                .setOffscreenPageLimit(3)
                .setCurrentPage(0)
                .setBannerAnimation(BannerTransformer.class)
                .start();


        // Adds one 15x15 px dot per banner, whose selector drawable shows the enabled state. Only
        // the first dot starts enabled; the others get a 30 px left margin as spacing.
        for (int i = 0; i < banners.size(); i++) {


            ImageView view = new ImageView(requireActivity());
            view.setBackgroundResource(R.drawable.point_download_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            if (i == 0) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
                params.leftMargin = 30;
            }
            params.bottomMargin = 10;
            view.setLayoutParams(params);

            ll_point_group.addView(view);

        }

        banner_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Skips the update if the dot row is no longer bound.
                if (ll_point_group != null) {

                    bannerIndex = position;
                    // Enables the new page's dot and disables the other two by fixed indices,
                    // which only works with exactly three dots. For example, position 1 enables
                    // child 1, disables children 0 and 2, and sets the second-step title.
                    ll_point_group.getChildAt(position).setEnabled(true);
                    if (position == 0) {
                        ll_point_group.getChildAt(1).setEnabled(false);
                        ll_point_group.getChildAt(2).setEnabled(false);
                        tv_home_title.setText("社会新鲜人第一步");
                    } else if (position == 1) {
                        ll_point_group.getChildAt(0).setEnabled(false);
                        ll_point_group.getChildAt(2).setEnabled(false);
                        tv_home_title.setText("社会新鲜人第二步");
                    } else if (position == 2) {
                        ll_point_group.getChildAt(0).setEnabled(false);
                        ll_point_group.getChildAt(1).setEnabled(false);
                        tv_home_title.setText("社会新鲜人第三步");
                    }

                    Log.e("2006", "onPageSelected: " + pageSelectCount);
                    // Setting the largest int as the delay effectively stops automatic paging
                    // after the user has seen three page changes.
                    if (pageSelectCount == 2) {
                        pageSelectCount = 3;
                        banner_home.setDelayTime(Integer.MAX_VALUE);
                    } else {
                        pageSelectCount++;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Builds six grid items. Item 0 has type 8, which sends launchCamera to TestCameraActivity
        // and launchCrop to PostCropActivity; the rest use CameraActivity and CropActivity. Items
        // 3 and 5 use print standard 4, while the others use 8.
        for (int i = 0; i < 6; i++) {
            CertificateType.ItemsBean itemsBean = new CertificateType.ItemsBean();
            if (i == 0) {
                itemsBean.setShowName("半身照");
                itemsBean.setType(8);
                itemsBean.setItemTitle("一寸");
                itemsBean.setPrintWidth(25);
                itemsBean.setPrintHeight(35);
                itemsBean.setPixelWidth(295);
                itemsBean.setPixelHeight(413);
                itemsBean.setFileSize("60KB-200KB");
                itemsBean.setBackground("无要求");
                itemsBean.setPrintStandard(8);
                itemsBean.setSelect(false);

            } else if (i == 1) {
                itemsBean.setShowName("社保照片");
                itemsBean.setType(1);
                itemsBean.setItemTitle("社保卡");
                itemsBean.setPrintWidth(26);
                itemsBean.setPrintHeight(32);
                itemsBean.setPixelWidth(358);
                itemsBean.setPixelHeight(441);
                itemsBean.setFileSize("14KB-20KB");
                itemsBean.setBackground("白底，头部占照片尺寸的2/3");
                itemsBean.setPrintStandard(8);
                itemsBean.setSelect(false);
            } else if (i == 2) {
                itemsBean.setShowName("一寸");
                itemsBean.setType(0);
                itemsBean.setItemTitle("一寸");
                itemsBean.setPrintWidth(25);
                itemsBean.setPrintHeight(35);
                itemsBean.setPixelWidth(295);
                itemsBean.setPixelHeight(413);
                itemsBean.setFileSize("60KB-200KB");
                itemsBean.setBackground("无要求");
                itemsBean.setPrintStandard(8);
                itemsBean.setSelect(false);
            } else if (i == 3) {
                itemsBean.setShowName("二寸");
                itemsBean.setType(0);
                itemsBean.setItemTitle("二寸");
                itemsBean.setPrintWidth(35);
                itemsBean.setPrintHeight(49);
                itemsBean.setPixelWidth(413);
                itemsBean.setPixelHeight(579);
                itemsBean.setFileSize("2M-5M");
                itemsBean.setBackground("无");
                itemsBean.setPrintStandard(4);
                itemsBean.setSelect(false);
            } else if (i == 4) {
                itemsBean.setShowName("驾驶证照片");
                itemsBean.setType(1);
                itemsBean.setItemTitle("驾照");
                itemsBean.setPrintWidth(22);
                itemsBean.setPrintHeight(32);
                itemsBean.setPixelWidth(260);
                itemsBean.setPixelHeight(378);
                itemsBean.setFileSize("无");
                itemsBean.setBackground("白底，六个月内近照");
                itemsBean.setPrintStandard(8);
                itemsBean.setSelect(false);
            } else {
                itemsBean.setShowName("签证照");
                itemsBean.setType(1);
                itemsBean.setItemTitle("护照");
                itemsBean.setPrintWidth(33);
                itemsBean.setPrintHeight(48);
                itemsBean.setPixelWidth(390);
                itemsBean.setPixelHeight(567);
                itemsBean.setFileSize("无");
                itemsBean.setBackground("白底，有衣领，六个月内近照");
                itemsBean.setPrintStandard(4);
                itemsBean.setSelect(false);
            }
            certificateItems.add(itemsBean);
        }

        // A three-column grid shows the six items as two rows of three. Nested scrolling is turned
        // off so the list moves with its scrolling parent.
        GridLayoutManager manager = new GridLayoutManager(requireActivity(), 3);

        rc_home.setLayoutManager(manager);
        adapter = new HomeItemAdapter(requireActivity(), certificateItems, new ItemClickListener() {
            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onItemClick(int position) {
                // Applies the shared one-second debounce before any analytics or dialog work.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                // Reports one analytics event per position from 0 to 5, then opens the size dialog
                // for that same item.
                if (position == 0) {
                    CommonUtil.reportEvent(requireActivity(), "029_.2.0.0_function6");
                } else if (position == 1) {
                    CommonUtil.reportEvent(requireActivity(), "030_.2.0.0_function7");
                } else if (position == 2) {
                    CommonUtil.reportEvent(requireActivity(), "031_.2.0.0_function8");
                } else if (position == 3) {
                    CommonUtil.reportEvent(requireActivity(), "032_.2.0.0_function9");
                } else if (position == 4) {
                    CommonUtil.reportEvent(requireActivity(), "033_.2.0.0_function10");
                } else if (position == 5) {
                    CommonUtil.reportEvent(requireActivity(), "034_.2.0.0_function11");
                }

                showSizeDialog(certificateItems.get(position));
            }
        });
        rc_home.setAdapter(adapter);
        rc_home.setHasFixedSize(true);

        rc_home.setNestedScrollingEnabled(false);


    }

    /**
     * Stores the item in selectedItem, then builds a fresh bottom-anchored AnyLayer on every call.
     * Tapping outside or the close icon dismisses it. The bound data fills the title and the size
     * rows, and the two buttons start the album path or the camera path for this item.
     */
    public final void showSizeDialog(CertificateType.ItemsBean itemBean) {
        selectedItem = itemBean;

        sizeDialog = AnyLayer.with(requireActivity());
        sizeDialog.contentView(R.layout.dialog_size_introduce)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(true)
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .onClickToDismiss(R.id.iv_size_dialog_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        RelativeLayout rl_size_warn = anyLayer.getView(R.id.rl_size_warn);
                        View view_size_line = anyLayer.getView(R.id.view_size_line);
                        // the warning is shown only the first time the dialog opens
                        if (!AppState.sizeWarnShown) {
                            rl_size_warn.setVisibility(View.VISIBLE);
                            view_size_line.setVisibility(View.GONE);
                            AppState.sizeWarnShown = true;
                        } else {
                            rl_size_warn.setVisibility(View.GONE);
                            view_size_line.setVisibility(View.VISIBLE);
                        }

                        TextView title = anyLayer.getView(R.id.tv_size_dialog_title);

                        TextView printSize = anyLayer.getView(R.id.tv_print_size);
                        TextView pixelSize = anyLayer.getView(R.id.tv_pixed_size);
                        TextView fileSize = anyLayer.getView(R.id.tv_file_size);
                        TextView background = anyLayer.getView(R.id.tv_size_background);

                        title.setText(itemBean.getItemTitle());
                        // Formats sizes as width x height plus a unit; for the first grid item
                        // that gives 25x35mm and 295x413px.
                        printSize.setText(itemBean.getPrintWidth() + "x" + itemBean.getPrintHeight() + "mm");
                        pixelSize.setText(itemBean.getPixelWidth() + "x" + itemBean.getPixelHeight() + "px");
                        fileSize.setText(itemBean.getFileSize());
                        background.setText(itemBean.getBackground());
                    }
                })
                .onClick(R.id.tv_upload_photo, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // Album path: only the write-storage permission is checked. A grant
                        // request uses code 0x65, and the storage branch of
                        // onRequestPermissionsResult then opens the album with that same code. The
                        // dialog stays open on this path.
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();

                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            PermissionTipDialog.show(requireActivity(), 2, new PermissionTipDialog.Callback() {
                                @Override
                                public void onConfirm() {
                                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0x65);
                                }

                                @Override
                                public void onCancel() {
                                    Toast.makeText(requireActivity(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            AlbumUtil.openAlbum(requireActivity(), 0x65);
                        }

                    }
                })
                .onClick(R.id.tv_take_soon, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();

                        // Closes the sheet before the permission tip or the camera appears, so
                        // neither one opens over it.
                        anyLayer.dismiss();
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            PermissionTipDialog.show(requireActivity(), 1, new PermissionTipDialog.Callback() {
                                @Override
                                public void onConfirm() {
                                    // Code 0x65 separates this request from the banner's 0x67, so
                                    // a grant here goes to launchCamera with selectedItem.
                                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 0x65);
                                }

                                @Override
                                public void onCancel() {
                                    Toast.makeText(requireActivity(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            launchCamera();
                        }

                    }
                })
                .show();

    }

    /**
     * Builds tip text that names only the missing permissions, but always requests all three
     * (storage write, storage read and camera). The tip, key "camera5" and code 1013 are passed to
     * PermissionUtil.
     */
    public final void requestPermissionsWithTip() {
        String[] allPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        String[] storagePermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        String[] cameraPermission = new String[]{Manifest.permission.CAMERA};
        String tip = "";
        // For example, with storage granted and camera missing, only the camera line is shown.
        if (!PermissionUtil.hasPermissions(requireContext(), storagePermission) && !PermissionUtil.hasPermissions(requireContext(), cameraPermission)) {
            tip = "存储权限:用于您从相册选取照片以及将图片保存至系统相册\n\n相机权限：用于拍摄照片！";
        } else if (!PermissionUtil.hasPermissions(requireContext(), storagePermission)) {
            tip = "存储权限:用于您从相册选取照片以及将图片保存至系统相册";
        } else if (!PermissionUtil.hasPermissions(requireContext(), cameraPermission)) {
            tip = "相机权限：用于拍摄照片！";
        }
        PermissionUtil.requestWithTip(requireContext(), "camera5", 1013, tip, allPermission, new PermissionUtil.OnResultListener() {
            @Override
            public void onResult(boolean isGranted) {
                // On a grant, it moves on to pickPhoto. On a denial, it checks again which
                // permissions are still missing and names only those in the toast.
                if (isGranted) {
                    pickPhoto();
                } else {
                    if (!PermissionUtil.hasPermissions(requireContext(), storagePermission) && !PermissionUtil.hasPermissions(requireContext(), cameraPermission)) {
                        CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启存储相机权限");
                    } else if (!PermissionUtil.hasPermissions(requireContext(), storagePermission)) {
                        CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                    } else if (!PermissionUtil.hasPermissions(requireContext(), cameraPermission)) {
                        CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启相机权限");
                    }
                }
            }
        });
    }

    /**
     * Opens the picker in four columns, with both the minimum and the maximum selection set to
     * one. That is why the result list is read only at index 0.
     */
    public final void pickPhoto() {
        PhotoPicker picker = PhotoPicker.with(this);
        picker.chooseMode(1);
        picker.spanCount(4);
        picker.minSelectNum(1);
        picker.maxSelectNum(1);
        picker.setOnResultListener(list -> {
            // Uses the same busy guard as the camera launches. The chosen file path goes to
            // CutPicActivity under FILE_PATH, and no result is expected.
            if (busy) {
                return;
            }
            busy = true;
            Intent intent = new Intent(requireActivity(), CutPicActivity.class);
            intent.putExtra("FILE_PATH", list.get(0));
            startActivity(intent);
        });
        picker.start(0);
    }

    public final void updateNewBadge() {
        // INVISIBLE keeps the badge's space in the layout, so the header does not shift when it
        // appears.
        iv_new_update.setVisibility(App.sdkInitialized ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears busy here, which is the only place it is cleared, so launches are allowed again
        // once this screen is back in front.
        busy = false;
        // Only when the SDK is not initialized, the red dot shows whenever the stored
        // PrivacyPolicy value differs from the configured one. For example, stored v1 and
        // configured v2 show the dot, while both v2 hide it.
        if (!App.sdkInitialized) {
            iv_red.setVisibility(SPUtils.getInstance().getString("PrivacyPolicy", "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "")) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * All six bound views share the one-second debounce, so a tap on any of them blocks the rest
     * for that second.
     */
    @OnClick({R.id.tv_start_make, R.id.tv_history_make, R.id.tv_home_more, R.id.iv_set, R.id.cl_jiu, R.id.cl_input})
    public void onViewClicked(View view) {
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        switch (view.getId()) {
            case R.id.tv_start_make:
                // Uses the page that onPageSelected last recorded, so the start button follows
                // whichever banner is showing.
                selectedBanner = banners.get(bannerIndex);
                if (selectedBanner == null) {
                    return;
                }

                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionTipDialog.show(requireActivity(), 1, new PermissionTipDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 0x67);
                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(requireActivity(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    if (busy) {
                        return;
                    }
                    busy = true;

                    // Reports analytics by banner type. With the banners built in
                    // finishCreateView, index 0 (type 1) reports nothing, while indices 1 and 2
                    // (type 2) report click_poster_resume.
                    if (selectedBanner.getType() == 8) {
                        CommonUtil.reportClick(requireActivity(), "click_poster_image");
                    } else if (selectedBanner.getType() == 3) {
                        CommonUtil.reportClick(requireActivity(), "click_poster_exam");
                    } else if (selectedBanner.getType() == 2) {
                        CommonUtil.reportClick(requireActivity(), "click_poster_resume");
                    }

                    Intent intent;
                    if (selectedBanner.getTitle().equals("个人形象照")) {
                        intent = new Intent(requireActivity(), TestCameraActivity.class);
                    } else {
                        intent = new Intent(requireActivity(), CameraActivity.class);
                    }
                    intent.putExtra("type", selectedBanner.getType());
                    intent.putExtra("title", selectedBanner.getItemTitle());
                    intent.putExtra("pixelWidth", selectedBanner.getPixelWidth());
                    intent.putExtra("pixelHeight", selectedBanner.getPixelHeight());
                    intent.putExtra("printWidth", selectedBanner.getPrintWidth());
                    intent.putExtra("printHeight", selectedBanner.getPrintHeight());
                    intent.putExtra("background", selectedBanner.getBackground());
                    intent.putExtra("printStandard", selectedBanner.getPrintStandard());
                    requireActivity().startActivityForResult(intent, 0);
                }

                break;
            case R.id.tv_history_make:
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(new Intent(requireContext(), HistoryTwoActivity.class), 0);
                break;
            case R.id.tv_home_more:
                ((MainActivity) requireActivity()).showMorePage();
                break;
            case R.id.iv_set:
                startActivity(new Intent(requireContext(), SettingActivity.class));
                break;
            case R.id.cl_jiu:
                // Goes through the permission tip flow, which leads to pickPhoto once everything
                // is granted.
                requestPermissionsWithTip();
                break;
            case R.id.cl_input:
                startActivity(new Intent(requireContext(), InputActivity.class));
                break;
        }
    }

    /**
     * Called from the dialog's camera button, or after a camera grant with code 0x65. Type 8 (the
     * first grid item) opens TestCameraActivity; every other type opens CameraActivity. It starts
     * from the fragment, so the result returns here.
     */
    public final void launchCamera() {
        if (selectedItem == null) {
            return;
        }

        Intent intent;
        if (8 == selectedItem.getType()) {
            intent = new Intent(requireActivity(), TestCameraActivity.class);
        } else {
            intent = new Intent(requireActivity(), CameraActivity.class);
        }
        intent.putExtra("type", selectedItem.getType());
        intent.putExtra("title", selectedItem.getItemTitle());
        intent.putExtra("pixelWidth", selectedItem.getPixelWidth());
        intent.putExtra("pixelHeight", selectedItem.getPixelHeight());
        intent.putExtra("printWidth", selectedItem.getPrintWidth());
        intent.putExtra("printHeight", selectedItem.getPrintHeight());
        intent.putExtra("background", selectedItem.getBackground());
        intent.putExtra("printStandard", selectedItem.getPrintStandard());
        startActivityForResult(intent, 0);
    }

    /**
     * Closes a size dialog that is still showing before it switches screens. Type 8 goes to
     * PostCropActivity and all other types go to CropActivity, with the same eight extras as
     * launchCamera.
     */
    public void launchCrop() {
        if (selectedItem == null) {
            return;
        }
        if (sizeDialog != null && sizeDialog.isShow()) {
            sizeDialog.dismiss();
        }

        Intent intent;
        if (8 == selectedItem.getType()) {
            intent = new Intent(requireActivity(), PostCropActivity.class);
        } else {
            intent = new Intent(requireActivity(), CropActivity.class);
        }
        intent.putExtra("type", selectedItem.getType());
        intent.putExtra("title", selectedItem.getItemTitle());
        intent.putExtra("pixelWidth", selectedItem.getPixelWidth());
        intent.putExtra("pixelHeight", selectedItem.getPixelHeight());
        intent.putExtra("printWidth", selectedItem.getPrintWidth());
        intent.putExtra("printHeight", selectedItem.getPrintHeight());
        intent.putExtra("background", selectedItem.getBackground());
        intent.putExtra("printStandard", selectedItem.getPrintStandard());
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Looks only at the first permission and its result. For the storage request (write, then
        // read), the write result alone decides what happens.
        if (permissions.length > 0) {
            if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Code 0x65 means the camera request came from the size dialog, so
                    // launchCamera runs. Any other code rebuilds the banner launch from
                    // selectedBanner.
                    if (requestCode == 0x65) {
                        launchCamera();
                        return;
                    }
                    Intent intent;
                    if (selectedBanner.getTitle().equals("个人形象照")) {
                        intent = new Intent(requireActivity(), TestCameraActivity.class);
                    } else {
                        intent = new Intent(requireActivity(), CameraActivity.class);
                    }
                    intent.putExtra("type", selectedBanner.getType());
                    intent.putExtra("title", selectedBanner.getItemTitle());
                    intent.putExtra("pixelWidth", selectedBanner.getPixelWidth());
                    intent.putExtra("pixelHeight", selectedBanner.getPixelHeight());
                    intent.putExtra("printWidth", selectedBanner.getPrintWidth());
                    intent.putExtra("printHeight", selectedBanner.getPrintHeight());
                    intent.putExtra("background", selectedBanner.getBackground());
                    intent.putExtra("printStandard", selectedBanner.getPrintStandard());
                    requireActivity().startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(requireActivity(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            } else if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // A storage grant opens the album with 0x65, just as the dialog does when
                // permission is already held.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AlbumUtil.openAlbum(requireActivity(), 0x65);
                } else {
                    Toast.makeText(requireActivity(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
