/*
 * Collects a text review and up to three photos for each goods item of an order, plus a delivery
 * rating and an overall rating, and submits them as one signed request. onCreate reads the goods
 * list and order number from the intent extras and builds a list with one editable row per goods
 * item followed by two rating rows. Typed text and photo URLs live in each goods bean, and ratings
 * live in ratesByPosition, so rebinding a row restores its state. Tapping the add tile opens a
 * photo picker; onActivityResult uploads the picks, prepends their URLs to that bean and rebinds
 * the row. The submit click gathers the beans and ratings, signs a sorted parameter map and posts
 * the request.
 */
package com.eltatro.cvs.module.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.common.widgets.InnerGridView;
import com.eltatro.cvs.common.widgets.headpicker.ABL_PhotoPickerActivity;
import com.eltatro.cvs.common.widgets.imagepage.ImagePageActivity;
import com.eltatro.cvs.common.widgets.tangram.RatioImageView;
import com.eltatro.cvs.data.bean.EvaluatePostBean;
import com.eltatro.cvs.data.bean.OrderDetailsBean;
import com.squareup.picasso.Picasso;
import com.zsygfddsd.spacestation.base.adapter.GeneralRecyclerViewHolder;
import com.zsygfddsd.spacestation.base.adapter.multirecycler.MultiRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import unnamed.CancelableLoadingOperator;
import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.CommonAdapter;
import com.bumptech.glide.Glide;
import unnamed.GoodsUpdateEvent;
import unnamed.ImageKeys;
import unnamed.ImageUrlUtils;
import unnamed.ItemDelegate;
import unnamed.MultiTypeItems;
import unnamed.NetSubscriber;
import unnamed.ObservableUtils;
import unnamed.OrderUpdateEvent;
import unnamed.ParamUtil;
import unnamed.QiNiuUploader;
import unnamed.SharedPrefs;
import unnamed.SignUtils;
import com.qiniu.android.http.ResponseInfo;
import unnamed.ViewHolder;

public class EvaluateActivity extends BaseNetToolbarActivity {
    @BindView(R.id.recycler_evaluate)
    RecyclerView recyclerEvaluate;
    //商品信息列表
    private List<OrderDetailsBean.OrderGoodsListBean> goodsList = new ArrayList<>();
    //发表评论列表
    private List<EvaluatePostBean.OrderGoodsListEntity> orderGoodsList = new ArrayList<>();
    /**
     * Row data for the outer adapter: goods rows first, then the two rating rows. A goods row's
     * position here is also its index in goodsList, which onActivityResult relies on.
     */
    private MultiTypeItems items = new MultiTypeItems();
    private MultiRecyclerAdapter adapter;
    private QiNiuUploader uploader;
    /**
     * Per-goods photo cap. A bean's imageUrls holds its photos plus at most one add tile.
     */
    private final int maxImages = 3;
    /**
     * Stays empty when the intent has no extras.
     */
    private String orderNo = "";
    /**
     * How many photos the picker may still return. It is recalculated on every goods-row bind, and
     * again for the tapped row at click time, which is the value the picker reads.
     */
    private int    remainingImageSlots = maxImages;
    /**
     * The progress of each rating row, by adapter position, kept as it is set: a row off screen
     * or rebound keeps its rating.
     */
    private Map<Integer, Integer> ratesByPosition = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle("评价");
        // Created before any picker result can arrive, because onActivityResult uploads through
        // it.
        uploader = new QiNiuUploader(context);
        // Without extras no rows are built and adapter stays null.
        if (getIntent().getExtras() != null) {
            // The extras carry the goods list under "goodslist" and the order number under
            // "Order_no", both read as Serializable.
            goodsList = (List<OrderDetailsBean.OrderGoodsListBean>) getIntent().getExtras().getSerializable("goodslist");
            orderNo = (String) getIntent().getExtras().getSerializable("Order_no");
            setupRecyclerView();
        }
    }

    private void setupRecyclerView() {
        // The goods rows are added before the two rating rows, so goods positions run from 0 to
        // goodsList.size() - 1.
        items.addAll(R.layout.item_evaluate_edit, goodsList).setDelegate(R.layout.item_evaluate_edit, new ItemDelegate() {
            @Override
            public void convert(final GeneralRecyclerViewHolder holder, final Object item, final int position) {
                final OrderDetailsBean.OrderGoodsListBean goodsBean = (OrderDetailsBean.OrderGoodsListBean) item;
                final EditText editText = holder.getView(R.id.edit_msg);
                // Shows the text saved in the bean, because rebinding the row recreates its content
                // from the bean; a recycled view shows this bean's text, not the last one's. Typing
                // goes to this bean, so the text outlives the row's view.
                TextWatcher previousWatcher = (TextWatcher) editText.getTag(R.id.edit_msg);
                // The previous bean's watcher must come off before setText. Otherwise setText
                // would fire it and overwrite that bean's text with this bean's text.
                editText.removeTextChangedListener(previousWatcher);
                editText.setText(goodsBean.getEvaluateContent());
                TextWatcher textKeeper = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        goodsBean.setEvaluateContent(s.toString());
                    }
                };
                editText.addTextChangedListener(textKeeper);
                // The watcher is stored on the view so the next bind of this recycled view can
                // remove it.
                editText.setTag(R.id.edit_msg, textKeeper);
                Picasso.with(EvaluateActivity.this)
                        .load(goodsBean.getGoods_thumbnail())
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .into((ImageView) holder.getView(R.id.img_goods));

                // "CAMERA_ADD_IMAGE_URL" marks the add-photo tile in the image grid
                final LinkedList<String> imageUrls = goodsBean.getImageUrls();
                // An empty list means a new row. It is seeded with the add tile alone, giving 3
                // free slots.
                if (imageUrls.isEmpty()) {
                    imageUrls.add("CAMERA_ADD_IMAGE_URL");
                    remainingImageSlots = maxImages;
                    goodsBean.setImageUrls(imageUrls);
                }

                // When there are fewer entries than the cap, this makes sure the tile is present.
                // Free slots = cap - entries + 1, because the tile counts as an entry: with 1
                // photo plus the tile, 3 - 2 + 1 = 2.
                if (imageUrls.size() < maxImages) {
                    if (!imageUrls.contains("CAMERA_ADD_IMAGE_URL"))
                        imageUrls.add("CAMERA_ADD_IMAGE_URL");
                    remainingImageSlots = maxImages - imageUrls.size() + 1;
                }

                // Two photos plus the tile leaves one free slot.
                if (imageUrls.size() == maxImages && imageUrls.contains("CAMERA_ADD_IMAGE_URL"))
                    remainingImageSlots = 1;

                // This happens after an upload fills the row. For example, 2 photos plus the tile,
                // plus 1 upload, gives 4 entries; the tile is dropped so the grid shows exactly
                // three photos.
                if (imageUrls.size() > maxImages) {
                    remainingImageSlots = maxImages;
                    imageUrls.remove("CAMERA_ADD_IMAGE_URL");
                }

                InnerGridView innerGridView = holder.getView(R.id.igv_evaluate);
                innerGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                // The grid adapter is built over the bean's list itself, so the close button edits
                // that list directly.
                CommonAdapter imageAdapter = new CommonAdapter<String>(EvaluateActivity.this, imageUrls, R.layout.item_evaluate_add_image) {
                    @Override
                    public void convert(ViewHolder holder, final String imagePath, final int index) {
                        ImageView iv_close = holder.getView(R.id.iv_close);
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rebinding the goods row reruns the slot logic above. Removing
                                // one of three photos leaves 2 entries, so the tile is added back.
                                imageUrls.remove(index);
                                // Refers to the outer adapter. That field is assigned at the end
                                // of setupRecyclerView, before any click can reach this code.
                                adapter.notifyItemChanged(position);
                            }
                        });
                        RatioImageView iv_evaluate = holder.getView(R.id.img_evaluate);
                        iv_evaluate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.equals(imagePath, "CAMERA_ADD_IMAGE_URL")) {
                                    // The rebind after upload restores only what the bean holds;
                                    // the typed text is there already.
                                    Intent intent = new Intent(EvaluateActivity.this.context, ABL_PhotoPickerActivity.class);
                                    // This row's free slots; the tapped add tile is one entry.
                                    remainingImageSlots = maxImages - imageUrls.size() + 1;
                                    // For example, 2 photos plus the tile gives 3 - 3 + 1 = 1
                                    // photo the picker may return.
                                    intent.putExtra("MAX_COUNT", remainingImageSlots);
                                    intent.putExtra("column", 3);
                                    intent.putExtra("SHOW_GIF", false);
                                    intent.putExtra("SHOW_CAMERA", true);
                                    intent.putExtra("PREVIEW_ENABLED", false);
                                    intent.putExtra("EXTRA_IS_GOTO_CROP_ACTIVITY", false);
                                    // onActivityResult reads this same key from the result to find
                                    // which goods bean gets the uploads.
                                    intent.putExtra("EXTRA_RECYCLVIEW_POSITION", position);
                                    // The request code must match the check in onActivityResult.
                                    startActivityForResult(intent, 0xe9);
                                } else {
                                    // Viewer pages are built from photos only, skipping the tile.
                                    LinkedList<Map<String, Object>> imagePages = new LinkedList<>();
                                    for (String imgPath : imageUrls) {
                                        if (!TextUtils.equals(imgPath, "CAMERA_ADD_IMAGE_URL")) {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put(ImageKeys.PAGE_KEY_TYPE, ImageKeys.TYPE_SIMPLE);
                                            map.put(ImageKeys.PAGE_KEY_IMAGE, ImageUrlUtils.formatUrl(imgPath));
                                            imagePages.addLast(map);
                                        }
                                    }
                                    // The tile always stays last: photos go in with addFirst, and
                                    // the tile is re-added with add. So a photo's index in
                                    // imageUrls equals its page index in the viewer.
                                    startActivity(new Intent(EvaluateActivity.this.context, ImagePageActivity.class).putExtra("imagePaths", imagePages).putExtra("index", index));
                                }
                            }
                        });

                        iv_evaluate.setFixBy(0);
                        iv_evaluate.setRatio(1);
                        if (TextUtils.equals(imagePath, "CAMERA_ADD_IMAGE_URL")) {
                            iv_evaluate.setImageResource(R.drawable.ic_camera);
                            // The add tile cannot be removed, so its close button is hidden.
                            iv_close.setVisibility(View.GONE);
                        } else {
                            Glide.with(EvaluateActivity.this)
                                    .load(imagePath)
                                    .placeholder(R.drawable.ic_default)
                                    .error(R.drawable.ic_default)
                                    .centerCrop()
                                    .into(iv_evaluate);
                            iv_close.setVisibility(View.VISIBLE);
                        }
                    }
                };
                innerGridView.setAdapter(imageAdapter);
            }
        })
                .add(R.layout.item_rate_evaluate, "配送打分：")
                .add(R.layout.item_rate_evaluate, "整体打分：").setDelegate(R.layout.item_rate_evaluate, new ItemDelegate() {
            @Override
            public void convert(GeneralRecyclerViewHolder holder, Object item, final int position) {
                holder.setText(R.id.textView1, (String) item);
                MaterialRatingBar ratingBar = holder.getView(R.id.rateBar);
                // The old listener is detached before setProgress. Otherwise the restored value
                // would fire it and be stored under the position this recycled view had before.
                ratingBar.setOnRatingBarChangeListener(null);
                ratingBar.setProgress(ratesByPosition.containsKey(position) ? ratesByPosition.get(position) : 0);
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                        // Stores getProgress(), the same unit that setProgress restores and submit
                        // sends.
                        ratesByPosition.put(position, bar.getProgress());
                    }
                });
            }
        });
        recyclerEvaluate.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MultiRecyclerAdapter(context, items);
        recyclerEvaluate.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with request code 0xe9 and a data intent are handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 0xe9 && data != null) {
            // The loading view stays until every selected photo has uploaded or one upload fails.
            showLoading(false, null);
            // Yields -1 when the extra is missing.
            final int position = data.getIntExtra("EXTRA_RECYCLVIEW_POSITION", -1);
            final ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            final OrderDetailsBean.OrderGoodsListBean goodsBean = goodsList.get(position);
            if (position != -1) {
                uploader.uploadImages(selectedPhotos, new QiNiuUploader.UploadCallback() {
                    // Counts successful uploads for this one picker result. The row rebinds once
                    // the count reaches the number selected.
                    private int uploaded = 0;

                    @Override
                    public void onComplete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            uploaded++;
                            String str = "http://images.example/" + key;
                            // addFirst places new photos ahead of the older ones and the tile.
                            goodsBean.getImageUrls().addFirst(str);
                            if (selectedPhotos.size() == uploaded) {
                                dismissLoading();
                                // The rebind reruns the slot logic on the grown list. For example,
                                // 1 photo plus the tile, plus 2 uploads, gives 4 entries, so the
                                // tile is dropped.
                                items.replace(position, R.layout.item_evaluate_edit, goodsBean);
                                adapter.notifyItemChanged(position);
                            }
                        } else {
                            // On a failure the row is not rebound, but photos uploaded earlier in
                            // this batch are already in the bean's list.
                            dismissLoading();
                            Log.e("上传评论图片失败---》》", "complete: http://images.example/" + key);
                            showToast("图片上传失败！");
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                    }
                }, null);
            }
        }
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // A successful result posts goods and order update events and closes the screen. A failed
        // result does nothing here, and an error shows its message.
        final NetSubscriber<String> subscriber = new NetSubscriber<String>(context) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                showToast(throwable.getMessage());
            }

            @Override
            public void onSuccess(ApiResult<String> result) {
                if (result.isSuccess()) {
                    showToast("提交成功！");
                    EventBus.getDefault().post(new GoodsUpdateEvent());
                    EventBus.getDefault().post(new OrderUpdateEvent());
                    finish();
                }
            }
        };

        // Cleared first so that a repeated tap does not send duplicate entries.
        orderGoodsList.clear();
        for (int pos : items.getIndicesOfType(R.layout.item_evaluate_edit)) {
            OrderDetailsBean.OrderGoodsListBean bean = (OrderDetailsBean.OrderGoodsListBean) items.getItemAt(pos);
            int goodsID = bean.getId();
            // Text is kept in the bean as it is typed, whether or not the row is laid out.
            String msg = bean.getEvaluateContent() == null ? "" : bean.getEvaluateContent();
            LinkedList<String> list = bean.getImageUrls();
            // Removing the tile leaves only photo URLs in the list that is sent.
            list.remove("CAMERA_ADD_IMAGE_URL");
            orderGoodsList.add(new EvaluatePostBean.OrderGoodsListEntity(goodsID, msg, list));
        }

        List<Integer> ratings = new ArrayList<>();
        // Both rating rows are always added and an unset rating yields 0, so ratings always holds
        // two entries in adapter order.
        for (int pos : items.getIndicesOfType(R.layout.item_rate_evaluate)) {
            ratings.add(ratesByPosition.containsKey(pos) ? ratesByPosition.get(pos) : 0);
        }

        // Falls back to "-1" when no device token is stored.
        String token = (String) SharedPrefs.get(context, "DeviceToken", "-1");

        // TreeMap iterates its keys in sorted order, which fixes the order of the parameters
        // joined for signing.
        Map<String, Object> paraMap = new TreeMap<>();
        paraMap.put("appid", "YOUR_APP_ID");
        paraMap.put("time", ParamUtil.getTime());
        paraMap.put("order_no", orderNo);
        paraMap.put("token", token);
        // Index 1 is the overall row and index 0 the delivery row, following the row order.
        paraMap.put("rate_entirety", ratings.get(1));
        paraMap.put("rate_delivery", ratings.get(0));
        paraMap.put("order_goods_list", orderGoodsList);

        // The signature is computed before "sign" is put into the map, so it covers only the other
        // parameters.
        String s = SignUtils.sign(ParamUtil.joinParams(paraMap));
        paraMap.put("sign", s);

        // The request body repeats the signed values, including the same time string, so the body
        // matches what was signed.
        EvaluatePostBean evaluatePostBean = new EvaluatePostBean();
        evaluatePostBean.setAppid("YOUR_APP_ID");
        evaluatePostBean.setTime((String) paraMap.get("time"));
        evaluatePostBean.setOrder_no(orderNo);
        evaluatePostBean.setToken(token);

        evaluatePostBean.setRate_entirety(ratings.get(1));
        evaluatePostBean.setRate_delivery(ratings.get(0));
        evaluatePostBean.setOrder_goods_list(orderGoodsList);
        Log.e("=====>>", "goodsList.toString(): " + orderGoodsList.toString());
        evaluatePostBean.setSign(s);

        // The request is tied to this activity through bindUntilDestroy, and the operator receives
        // the same subscriber that handles the result.
        ObservableUtils.bindUntilDestroy(context, new ApiService().submitEvaluate(context, evaluatePostBean), this)
                .compose(new CancelableLoadingOperator(this, subscriber))
                .subscribe(subscriber);
    }
}
