/*
 * Sells VIP and SVIP membership plans: it renders built-in price lists at once, replaces them with
 * the server's list, and lets the user pick one plan and a payment channel (Alipay or WeChat).
 * startPay asks the server for an order, and handlePayOrder passes it to the matching payment SDK.
 * queryPayStatus then asks the server for the result and writes the new expiry times into the
 * shared AuthContext. The goods lists are parallel by index to the child views of their
 * containers. payId is written by handlePayOrder and read by queryPayStatus, so a status query
 * only refers to an order after one has been created.
 */
package vip.qnjx.v.module.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import ui.widget.dialog.common.MessageDialog;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.app.core.api.ApiClient;
import app.core.base.model.VipType;
import app.core.base.ui.listener.TitleTabClickListener;
import app.shared.core.util.ToastUtils;

import vip.qnjx.v.App;
import vip.qnjx.v.BaseActivity;
import vip.qnjx.v.R;
import vip.qnjx.v.bean.AuthContext;
import vip.qnjx.v.bean.SimpleResponse;
import vip.qnjx.v.bean.VipGoods;
import vip.qnjx.v.bean.VipGoodsResponse;

public class PayActivity extends BaseActivity {

    /**
     * Intent extra key. When it is true, the SVIP tab is opened after the goods are rendered in
     * onCreate, and again in onNewIntent.
     */
    public static final String UPGRADE = "upgrade";

    /**
     * Converts plan day counts into expiry offsets, and remaining milliseconds back into whole
     * days.
     */
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public LinearLayout vipGoodsContainer;
    public LinearLayout svipGoodsContainer;
    public CheckBox wePayCheckBox;
    public CheckBox aliPayCheckBox;
    /**
     * disposable is the latest pay-status query and payDisposable the latest order request; each
     * is disposed before it is replaced, so only one of each kind runs.
     */
    public Disposable disposable;
    public Disposable payDisposable;
    /**
     * Owns every subscription this screen starts; it is disposed in onDestroy so that no callback
     * touches views after the activity is gone.
     */
    public CompositeDisposable disposables;
    /**
     * Order id taken from the order response; queryPayStatus sends it to the server.
     */
    public String payId;

    public TextView payButton;
    public TextView promotionCountDownView;
    public LinearLayout promotionTipLayout;

    /**
     * Entry i is shown by child i of vipGoodsContainer (svipGoods likewise for
     * svipGoodsContainer); selectGoods and startPay look goods up by child index, so a list must
     * be re-rendered whenever it is replaced.
     */
    public List<VipGoods> vipGoods;
    public List<VipGoods> svipGoods;
    /**
     * Indexes VIP goods only, keyed by id (a day count, where 0 means permanent).
     * computeUpgradeDiff looks up ids 0, 30, 90 and 365; the map is rebuilt by indexGoodsById each
     * time vipGoods changes.
     */
    public Map<Integer, VipGoods> goodsById = new HashMap<>();
    public TextView upgradeInfoView;

    /**
     * SVIP ids are this base plus the plan's day count: 10090 decodes to 90 days and 10000 to 0,
     * the permanent plan.
     */
    public static int SVIP_ID_BASE = 10000;

    /**
     * Far-future timestamp that stands for "permanent": computeExpireTime returns it for duration
     * 0, and an expiry at or beyond it counts as permanent VIP.
     */
    public static long NEVER_EXPIRE_MILLIS = TimeUtils.string2Millis("2299-12-31", "yyyy-MM-dd");
    public LinearLayout svipTitleLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i("onActivityResult: ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        vipGoodsContainer = findViewById(R.id.vip_goods);
        svipGoodsContainer = findViewById(R.id.svip_goods);

        disposables = new CompositeDisposable();

        View wepayLayout = findViewById(R.id.checkbox_wepay);
        View alipayLayout = findViewById(R.id.checkbox_alipay);

        wePayCheckBox = wepayLayout.findViewById(R.id.wepay);
        aliPayCheckBox = alipayLayout.findViewById(R.id.alipay);

        // These two listeners keep at most one channel checked. startPay treats every state other
        // than WeChat checked as Alipay.
        wePayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                aliPayCheckBox.setChecked(false);
            }
        });

        aliPayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                wePayCheckBox.setChecked(false);
            }
        });

        // Tapping a whole row only ever checks its box, never unchecks it.
        alipayLayout.setOnClickListener(v -> aliPayCheckBox.setChecked(true));

        wepayLayout.setOnClickListener(v -> wePayCheckBox.setChecked(true));

        // Alipay is the default; its listener clears WeChat.
        aliPayCheckBox.setChecked(true);

        payButton = findViewById(R.id.btn_pay);
        payButton.setOnClickListener(v -> startPay());

        promotionCountDownView = findViewById(R.id.vip_promotion_count_down);
        promotionTipLayout = findViewById(R.id.vip_promotion_tip);

        initTitleTabs();

        vipGoods = new ArrayList<>();
        // Fallback VIP plans. The id doubles as the day count, and 0 is the permanent plan.
        vipGoods.add(new VipGoods(365, "年度VIP", new BigDecimal(58), "原价￥128"));
        vipGoods.add(new VipGoods(90, "季度VIP", new BigDecimal(36), "每月￥12"));
        vipGoods.add(new VipGoods(30, "单月VIP", new BigDecimal(18), "每月￥18"));
        vipGoods.add(new VipGoods(0, "永久VIP", new BigDecimal(248), "永久有效"));
        // Must run after vipGoods is filled so that goodsById matches it.
        indexGoodsById();

        // SVIP ids follow SVIP_ID_BASE and are not added to goodsById.
        svipGoods = new ArrayList<>();
        svipGoods.add(new VipGoods(10365, "年度SVIP", new BigDecimal(98), "原价￥248"));
        svipGoods.add(new VipGoods(10090, "季度SVIP", new BigDecimal(56), "每月￥18"));
        svipGoods.add(new VipGoods(10030, "单月SVIP", new BigDecimal(28), "每月￥28"));
        svipGoods.add(new VipGoods(10000, "永久SVIP", new BigDecimal(398), "至尊身份"));

        // Both this call and the later server reload pass the upgrade flag, so the SVIP tab can be
        // clicked once for each render.
        renderGoods(getIntent().getBooleanExtra(UPGRADE, false));

        loadGoodsList(getIntent().getBooleanExtra(UPGRADE, false));
    }

    /**
     * The VIP tab is handled by TitleTabClickListener, which receives the same views; the SVIP tab
     * is handled inline below, mirroring onVipTabSelected.
     */
    private void initTitleTabs() {

        upgradeInfoView = findViewById(R.id.tv_upgrade_info);

        TextView vipTitleTextView = findViewById(R.id.vip_title);
        View vipTitleLine = findViewById(R.id.vip_title_line);
        TextView svipTitleTextView = findViewById(R.id.svip_title);
        View svipTitleLine = findViewById(R.id.svip_title_line);
        HorizontalScrollView vipScrollView = findViewById(R.id.vip_scroll_view);
        HorizontalScrollView svipScrollView = findViewById(R.id.svip_scroll_view);
        TextView vipRightsTitle = findViewById(R.id.vip_rights_title);
        Space liveDownloadRightPlaceholder = findViewById(R.id.live_download_right_placeholder);
        LinearLayout liveDownloadRight = findViewById(R.id.live_download_right);

        findViewById(R.id.vip_title_layout).setOnClickListener(new TitleTabClickListener(
                this,
                vipTitleTextView, vipTitleLine, svipTitleTextView, svipTitleLine,
                vipScrollView, svipScrollView,
                vipRightsTitle, liveDownloadRight, liveDownloadRightPlaceholder
        ));

        svipTitleLayout = findViewById(R.id.svip_title_layout);
        svipTitleLayout.setOnClickListener(v -> {
            //选中svip tab，取消vip选中
            svipTitleTextView.setTextColor(getResources().getColor(R.color.holoRedLight));
            svipTitleLine.setVisibility(View.VISIBLE);

            vipTitleTextView.setTextColor(getResources().getColor(R.color.boxing_gray1));
            vipTitleLine.setVisibility(View.GONE);

            svipScrollView.setVisibility(View.VISIBLE);
            vipScrollView.setVisibility(View.GONE);

            vipRightsTitle.setText("SVIP特权");
            liveDownloadRight.setVisibility(View.VISIBLE);
            liveDownloadRightPlaceholder.setVisibility(View.GONE);

            // Clicking the first SVIP item runs selectGoods, which clears every VIP selection so
            // that startPay picks an SVIP plan. This assumes the container holds at least one
            // rendered item.
            svipGoodsContainer.getChildAt(0).performClick();
        });
    }

    //选中vip tab，取消svip选中
    public void onVipTabSelected(TextView vipTitleTextView, View vipTitleLine, TextView svipTitleTextView,
            View svipTitleLine, HorizontalScrollView vipScrollView, HorizontalScrollView svipScrollView,
            TextView vipRightsTitle, LinearLayout liveDownloadRight, Space liveDownloadRightPlaceholder,
            View clickedView) {
        // Mirror image of the SVIP tab handler: colours, underline, scroll view, rights title and
        // the live-download right are switched back to the VIP state.
        vipTitleTextView.setTextColor(getResources().getColor(R.color.holoRedLight));
        vipTitleLine.setVisibility(View.VISIBLE);

        svipTitleTextView.setTextColor(getResources().getColor(R.color.boxing_gray1));
        svipTitleLine.setVisibility(View.GONE);

        vipScrollView.setVisibility(View.VISIBLE);
        svipScrollView.setVisibility(View.GONE);

        vipRightsTitle.setText("VIP特权");
        liveDownloadRight.setVisibility(View.GONE);
        liveDownloadRightPlaceholder.setVisibility(View.VISIBLE);

        // Selects the first VIP plan and clears any SVIP selection, as in the SVIP tab handler.
        vipGoodsContainer.getChildAt(0).performClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the goods load, the order request, the Alipay task and the status query
        // together.
        disposables.dispose();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent carrying "pay_success" reaches this running screen and triggers a server
        // check for the stored payId.
        boolean paySuccess = intent.getBooleanExtra("pay_success", false);
        if (paySuccess) {
            queryPayStatus();
        }

        boolean upgrade = intent.getBooleanExtra(UPGRADE, false);
        if (upgrade) {
            // Same effect as tapping the SVIP tab: the first SVIP plan becomes selected.
            svipTitleLayout.performClick();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadGoodsList(boolean goSVip) {
        // The request runs on the io scheduler and results arrive on the main thread. On error
        // only a toast is shown and the built-in lists stay in place.
        Disposable goodsDisposable = ApiClient.getInstance().vip()
                .listVipGoods()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(simpleResponse -> {
                    handleGoodsResponse(simpleResponse, goSVip);
                }, this::showLoadGoodsError);
        disposables.add(goodsDisposable);
    }

    private void handleGoodsResponse(SimpleResponse res, boolean goSVip) {
        // The response data is parsed into VipGoodsResponse. indexGoodsById must run after
        // vipGoods is replaced and before any upgrade hint is computed, and renderGoods must
        // follow both list assignments.
        if (res.ok()) {
            VipGoodsResponse goodsResponse = new Gson()
                    .fromJson(res.getData(), new TypeToken<VipGoodsResponse>() {
                    }.getType());
            vipGoods = goodsResponse.getVipGoods();
            indexGoodsById();
            svipGoods = goodsResponse.getSvipGoods();
            renderGoods(goSVip);
            // The promotion countdown starts only after a successful load, so each screen instance
            // starts at most one timer from here.
            startCountDown(goodsResponse.getRemainTime());
        } else {
            showLoadGoodsError(new Throwable(res.getMsg()));
        }
    }

    private void indexGoodsById() {
        // Clearing first drops ids from an earlier list that the new list no longer contains.
        goodsById.clear();
        for (VipGoods g : vipGoods) {
            this.goodsById.put(g.getId(), g);
        }
    }

    private void startCountDown(Long remainTime) {
        // A null or non-positive remaining time starts nothing and leaves the tip layout as the
        // layout defines it.
        if (remainTime != null && remainTime > 0) {
            CountDownTimer timer = new CountDownTimer(remainTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: 3,725,000 ms gives 3725 s and 62 min; hour = 62 / 60 % 60 = 1,
                    // minute = 62 % 60 = 2, second = 3725 % 60 = 5, shown as "1小时2分5秒".
                    long second = millisUntilFinished / 1000;
                    long minute = second / 60;
                    long hour = minute / 60 % 60;
                    minute = minute % 60;
                    second = second % 60;
                    promotionCountDownView.setText(hour + "小时" + minute + "分" + second + "秒");
                }

                @Override
                public void onFinish() {
                    // The tip disappears when the promotion time runs out.
                    promotionTipLayout.setVisibility(View.GONE);
                }
            };
            // The tip is shown only while a timer is running.
            promotionTipLayout.setVisibility(View.VISIBLE);
            timer.start();
        }

    }


    private void selectGoods(View view) {

        // Both containers are scanned so that exactly one plan across both tabs stays selected,
        // and the upgrade hint is taken from the list entry at the clicked child's index.
        for (int i = 0; i < vipGoodsContainer.getChildCount(); i++) {
            View child = vipGoodsContainer.getChildAt(i);
            if (child == view) {
                child.setSelected(true);
                updateUpgradeHint(vipGoods.get(i));
            } else {
                child.setSelected(false);
            }
        }

        for (int i = 0; i < svipGoodsContainer.getChildCount(); i++) {
            View child = svipGoodsContainer.getChildAt(i);
            if (child == view) {
                child.setSelected(true);
                updateUpgradeHint(svipGoods.get(i));
            } else {
                child.setSelected(false);
            }
        }
    }

    private void renderGoods(boolean goSVip) {
        // Removing all views first resets every selection. The yearly VIP item below is then
        // preselected, even while the SVIP tab is showing, until goSVip or a tab click changes it.
        vipGoodsContainer.removeAllViews();
        for (VipGoods item : vipGoods) {
            View goodsItem = getLayoutInflater().inflate(R.layout.layout_goods, vipGoodsContainer, false);
            TextView tvName = goodsItem.findViewById(R.id.tv_name);
            TextView tvPrice = goodsItem.findViewById(R.id.tv_price);
            TextView tvOriginPrice = goodsItem.findViewById(R.id.tv_origin_price);
            tvName.setText(item.getName());
            // compareTo ignores scale, so 58 and 58.00 both count as whole and show as "¥58",
            // while 58.5 has intValue 58, differs, and shows as "¥58.50".
            if (new BigDecimal(item.getPrice().intValue()).compareTo(item.getPrice()) == 0) {
                tvPrice.setText(String.format("\u00a5%s", item.getPrice().setScale(0, BigDecimal.ROUND_HALF_UP)));
            } else {
                tvPrice.setText(String.format("\u00a5%s", item.getPrice().setScale(2, BigDecimal.ROUND_HALF_UP)));
            }
            tvOriginPrice.setText(item.getPromotionText());
            // Id 365, the yearly VIP plan, is preselected and badged, and its original price is
            // struck through. setFlags replaces all paint flags with just these two.
            if (item.getId() == 365) {
                goodsItem.setSelected(true);
                goodsItem.findViewById(R.id.tv_vip_badge).setVisibility(View.VISIBLE);
                tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            goodsItem.setOnClickListener(v -> selectGoods(v));
            vipGoodsContainer.addView(goodsItem);
        }

        svipGoodsContainer.removeAllViews();
        for (VipGoods item : svipGoods) {
            View goodsItem = getLayoutInflater().inflate(R.layout.layout_goods, svipGoodsContainer, false);
            TextView tvName = goodsItem.findViewById(R.id.tv_name);
            TextView tvPrice = goodsItem.findViewById(R.id.tv_price);
            TextView tvOriginPrice = goodsItem.findViewById(R.id.tv_origin_price);
            tvName.setText(item.getName());
            if (new BigDecimal(item.getPrice().intValue()).compareTo(item.getPrice()) == 0) {
                tvPrice.setText(String.format("\u00a5%s", item.getPrice().setScale(0, BigDecimal.ROUND_HALF_UP)));
            } else {
                tvPrice.setText(String.format("\u00a5%s", item.getPrice().setScale(2, BigDecimal.ROUND_HALF_UP)));
            }
            tvOriginPrice.setText(item.getPromotionText());
            // The yearly SVIP plan (10365) gets the badge and strikethrough but is not
            // preselected.
            if (item.getId() == 10365) {
                goodsItem.findViewById(R.id.tv_vip_badge).setVisibility(View.VISIBLE);
                tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            goodsItem.setOnClickListener(v -> selectGoods(v));
            svipGoodsContainer.addView(goodsItem);
        }

        // The tab click selects the first SVIP item, which replaces the default VIP selection.
        if (goSVip) {
            svipTitleLayout.performClick();
        }
    }

    private void showLoadGoodsError(Throwable throwable) {
        // Used as the error callback of the goods load and for a response that is not ok.
        ToastUtils.shortCommonToast(PayActivity.this, "数据加载失败: " + throwable.getMessage());
    }

    private void startPay() {
        // Disposing the previous order request keeps a quick second tap from handling two orders.
        if (payDisposable != null) {
            payDisposable.dispose();
        }
        // 哪个支付渠道
        String payType = "";
        // 哪个商品
        int goods = 0;

        // The SVIP loop runs second, so an SVIP selection would win if both containers had one. If
        // nothing is selected, goods stays 0.
        for (int i = 0; i < vipGoodsContainer.getChildCount(); i++) {
            View child = vipGoodsContainer.getChildAt(i);
            if (child.isSelected()) {
                goods = vipGoods.get(i).getId();
            }
        }

        for (int i = 0; i < svipGoodsContainer.getChildCount(); i++) {
            View child = svipGoodsContainer.getChildAt(i);
            if (child.isSelected()) {
                goods = svipGoods.get(i).getId();
            }
        }


        if (wePayCheckBox.isChecked()) {
            // The check happens before the button is disabled, so a missing WeChat app leaves the
            // screen untouched.
            if (!App.SharedInstance().getIwxapi().isWXAppInstalled()) {
                ToastUtils.shortCenterToast(PayActivity.this, getString(R.string.no_wx_app));
                return;
            }
            payType = "wxpay";
        } else {
            payType = "alipay";
        }

        String uid = App.SharedInstance().getAuthContext().getUid();

        // The button stays disabled and the loading dialog stays open until resetPayButton runs,
        // either from onComplete or from showPayError.
        payButton.setEnabled(false);

        ToastUtils.showLoadingDialog(PayActivity.this, "正在发起支付...");

        payDisposable = ApiClient.getInstance().vip()
                .pay(goods, payType, uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handlePayOrder, this::showPayError, this::resetPayButton);
        disposables.add(payDisposable);
    }

    private void resetPayButton() {
        // Runs on completion or on error, so the button comes back after every order attempt,
        // whatever its outcome.
        payButton.setEnabled(true);
        ToastUtils.closeLoadingDialog();
    }

    private void handlePayOrder(SimpleResponse simpleResponse) {
        // Only an ok response carries payId and payParam. A primitive payParam is an Alipay order
        // string; an object holds WeChat request fields.
        if (simpleResponse.ok()) {
            Logger.json(simpleResponse.toString());
            JsonObject data = simpleResponse.getData().getAsJsonObject();

            // Must be stored before either SDK starts, because every later status query sends this
            // id.
            this.payId = data.get("payId").getAsString();

            if (data.get("payParam").isJsonPrimitive()) {

                String alipayParam = data.get("payParam").getAsString();
                PayActivity that = this;
                // PayTask.payV2 blocks until the Alipay flow ends, so it is wrapped in an
                // Observable on the io scheduler. The true argument lets the SDK show its own
                // loading UI.
                Disposable pd = Observable
                        .create((ObservableOnSubscribe<Map<String, String>>) emitter -> {
                            Map<String, String> result;
                            PayTask alipay = new PayTask(that);
                            result = alipay.payV2(alipayParam, true);

                            emitter.onNext(result);
                            emitter.onComplete();
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::handleAlipayResult, this::showAlipayError);

                this.disposables.add(pd);
            } else {
                // Each PayReq field is copied by name from the server object; a missing key throws
                // here, because get returns null.
                JsonObject weiPayParam = data.getAsJsonObject("payParam");
                IWXAPI wechatApi = App.SharedInstance().getIwxapi();
                PayReq req = new PayReq();
                req.appId = weiPayParam.get("appId").getAsString();
                req.partnerId = weiPayParam.get("partnerId").getAsString();
                req.prepayId = weiPayParam.get("prepayId").getAsString();
                req.packageValue = weiPayParam.get("packageValue").getAsString();
                req.nonceStr = weiPayParam.get("nonceStr").getAsString();
                req.timeStamp = weiPayParam.get("timeStamp").getAsString();
                req.sign = weiPayParam.get("sign").getAsString();
                //微信支付操作
                wechatApi.sendReq(req);
            }
        } else {
            showPayError(new Throwable(simpleResponse.getMsg()));
        }

    }

    private void handleAlipayResult(Map<String, String> payResult) {
        // 9000, 8000 and 6004 are all treated as finished and confirmed with the server; 6001 is
        // reported as a user cancel, and any other status shows the SDK's memo text.
        Logger.i("支付宝处理结果:" + payResult.toString());
        String resultStatus = payResult.get("resultStatus");
        if (TextUtils.equals(resultStatus, "9000")
                || TextUtils.equals(resultStatus, "6004")
                || TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(PayActivity.this, "支付完成", Toast.LENGTH_SHORT).show();
            queryPayStatus();
        } else if (TextUtils.equals(resultStatus, "6001")) {
            Toast.makeText(PayActivity.this, "用户取消支付", Toast.LENGTH_SHORT).show();
        } else {
            String resultInfo = payResult.get("memo");

            Toast.makeText(PayActivity.this, "支付失败:" + resultInfo, Toast.LENGTH_SHORT).show();
        }
    }

    private void showAlipayError(Throwable throwable) {
        // Called when the Alipay task itself throws. No status query is made in that case.
        Logger.i("支付宝处理异常:" + throwable.getMessage());
        throwable.printStackTrace();
        Toast.makeText(PayActivity.this, "支付失败:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void showPayError(Throwable throwable) {
        // An error ends the stream without onComplete, so the button has to be re-enabled here.
        ToastUtils.longCenterToast(PayActivity.this, throwable.getMessage());
        resetPayButton();
    }

    private void showPayFailedDialog(Throwable throwable) {
        // The dialog cannot be cancelled, so the user must choose. "我已支付" queries the status
        // again, and another failure shows this same dialog again.
        final MessageDialog dialog = new MessageDialog(PayActivity.this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("您好，您的支付结果显示失败!\n如果您确认已经支付，请点击\"我已支付\"!\n如仍有疑问，请联系客服处理!");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("我已支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryPayStatus();
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);

        dialog.show();
    }

    private void queryPayStatus() {
        // Only one status query runs at a time; a new request disposes the previous one.
        if (disposable != null) {
            disposable.dispose();
        }

        AuthContext authContext = App.SharedInstance().getAuthContext();
        disposable = ApiClient.getInstance()
                .auth()
                .payStatus(payId, authContext.getUid())
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handlePayStatus, this::showPayFailedDialog);
        disposables.add(disposable);
    }

    private void handlePayStatus(SimpleResponse response) {
        if (response.ok()) {
            JsonObject result = response.getData().getAsJsonObject();
            // vipExpireTime is read before payStatus is checked, so it must be present even in an
            // unpaid response.
            long vipExpireTime = result.get("vipExpireTime").getAsLong();

            // payStatus 1 is the only paid state. The VIP expiry is always written; the SVIP
            // expiry is written only when it is not JSON null. The context is stored back before
            // the screen closes.
            if (result.get("payStatus").getAsInt() == 1) {
                AuthContext authContext = App.SharedInstance().getAuthContext();
                authContext.setVipExpireTime(vipExpireTime);

                if (!result.get("svipExpireTime").isJsonNull()) {
                    authContext.setSvipExpireTime(result.get("svipExpireTime").getAsLong());
                }
                App.SharedInstance().setAuthContext(authContext);
                Toast.makeText(PayActivity.this, "成功开通会员!", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                showPayFailedDialog(new Throwable());
            }
        } else {
            showPayFailedDialog(new Throwable(response.getMsg()));
        }
    }

    private void updateUpgradeHint(VipGoods goods) {
        AuthContext authContext = App.SharedInstance().getAuthContext();
        long now = System.currentTimeMillis();
        VipType userVip = VipType.getUserVipType(authContext, now);

        // Decodes the plan: 365 gives a VIP plan with duration 365, and 10090 gives an SVIP plan
        // with duration 10090 % 10000 = 90.
        long duration = goods.getId();
        boolean isSvip = false;
        if (goods.getId() >= SVIP_ID_BASE) {
            isSvip = true;
            duration = goods.getId() % SVIP_ID_BASE;
        }

        // Hidden by default, so a user without a membership, or a VIP user choosing a VIP plan,
        // sees no hint.
        upgradeInfoView.setVisibility(View.GONE);
        if (VipType.SVIP.equals(userVip)) {
            if (!isSvip) {
                // An SVIP user buying VIP: the SVIP expiry stays the same, and the VIP expiry is
                // extended from its current value, not from now.
                String vipInfo = "SVIP到期时间: " + TimeUtils.millis2String(authContext.getSvipExpireTime(), "yyyy/MM/dd HH:mm") +
                        "\nVIP到期时间: " + TimeUtils.millis2String(computeExpireTime(authContext.getVipExpireTime(), duration), "yyyy/MM/dd HH:mm");
                showUpgradeInfo(vipInfo);
            } else {
                // For an SVIP user buying SVIP, the hint appears only when VIP outlasts SVIP; both
                // expiries are then shown extended by the plan's duration.
                if (authContext.getVipExpireTime() != null && authContext.getVipExpireTime() > authContext.getSvipExpireTime()) {
                    String svipInfo = "SVIP到期时间: " + TimeUtils.millis2String(computeExpireTime(authContext.getSvipExpireTime(), duration), "yyyy/MM/dd HH:mm") +
                            "\nVIP到期时间: " + TimeUtils.millis2String(computeExpireTime(authContext.getVipExpireTime(), duration), "yyyy/MM/dd HH:mm");
                    showUpgradeInfo(svipInfo);
                }
            }
        } else if (VipType.VIP.equals(userVip)) {
            if (isSvip) {

                if (duration == 0) {
                    // A VIP user choosing permanent SVIP sees a hint only if their VIP is already
                    // permanent.
                    if (authContext.getVipExpireTime() < NEVER_EXPIRE_MILLIS) {
                        return;
                    }
                }

                // An upgrade from VIP counts the new SVIP time from now, not from any existing
                // expiry.
                String upgradeMessage = "SVIP到期时间: " + TimeUtils.millis2String(computeExpireTime(now, duration), "yyyy/MM/dd HH:mm") +
                        "\n升级预计补差价: " + computeUpgradeDiff(goods, duration, authContext, now);

                // The last space comes right before the amount (or before the warning text from
                // computeUpgradeDiff), so colour and size apply only to that final token.
                int startIndex = upgradeMessage.lastIndexOf(" ");
                SpannableStringBuilder upgradeInfoBuilder = new SpannableStringBuilder(upgradeMessage);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.holoRedLight));
                upgradeInfoBuilder.setSpan(colorSpan, startIndex + 1, upgradeMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(SizeUtils.sp2px(16));
                upgradeInfoBuilder.setSpan(textSizeSpan, startIndex + 1, upgradeMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                showUpgradeInfo(upgradeInfoBuilder);
            }
        }
    }

    private long computeExpireTime(long baseTime, long duration) {
        // Example: a base of now with a 30-day plan gives now + 30 × 86,400,000 = now +
        // 2,592,000,000 ms. Duration 0 ignores the base.
        if (duration == 0) {
            return NEVER_EXPIRE_MILLIS;
        }

        return baseTime + duration * DAY_MILLIS;
    }

    //VIP升级SVIP时，预计补差价
    private String computeUpgradeDiff(VipGoods current, long duration, AuthContext authContext, long now) {
        //用户升级svip永久，如果当前是永久vip，显示永久vip剩余价格差
        if (duration == 0) {
            //当前是永久VIP
            if (authContext.getVipExpireTime() >= NEVER_EXPIRE_MILLIS) {
                // A permanent VIP holder pays the price gap between the two permanent plans; with
                // the built-in prices that is 398 − 248 = ¥150.00. goodsById must contain id 0.
                VipGoods permanentFilmVip = goodsById.get(0);//永久VIP
                BigDecimal diff = current.getPrice().subtract(permanentFilmVip.getPrice());
                return String.format("\u00a5%s", diff.setScale(2, BigDecimal.ROUND_HALF_UP));
            } else {//当前是非永久的VIP
                // A VIP holder whose VIP is not permanent is quoted the full permanent SVIP price.
                return String.format("\u00a5%s", current.getPrice().setScale(2, BigDecimal.ROUND_HALF_UP));
            }
        } else {
            // Whole remaining days, truncated: an expiry 45.5 days away counts as 45.
            long normalVipRemainDays = (authContext.getVipExpireTime() - now) / DAY_MILLIS;

            // When the chosen SVIP period is shorter than the remaining VIP days, the message text
            // is returned in place of an amount.
            if (duration < normalVipRemainDays) {
                return "升级超级VIP时长不能小于当前普通VIP剩余时间";
            }

            VipGoods normalVip;
            // Remaining days are valued at the yearly rate above 90 days, at the quarterly rate
            // from 31 to 90, and at the monthly rate up to 30.
            if (normalVipRemainDays > 90) {
                normalVip = goodsById.get(365);
            } else if (normalVipRemainDays > 30) {
                normalVip = goodsById.get(90);
            } else {
                normalVip = goodsById.get(30);
            }

            // Remaining value = plan price × remaining days / plan days, rounded down to cents.
            // With built-in prices and 45 days left: 36 × 45 / 90 = 18.00, so a 90-day SVIP at 56
            // costs ¥38.00.
            BigDecimal leftDaysPrice = normalVip.getPrice().multiply(new BigDecimal(normalVipRemainDays));
            BigDecimal leftVipValue = leftDaysPrice.divide(new BigDecimal(normalVip.getId()), 2, BigDecimal.ROUND_DOWN);

            BigDecimal diff = current.getPrice().subtract(leftVipValue);
            return String.format("\u00a5%s", diff.setScale(2, BigDecimal.ROUND_HALF_UP));
        }
    }

    private void showUpgradeInfo(CharSequence info) {
        // Accepts a plain String or a styled SpannableStringBuilder, so the spans built in the VIP
        // branch are kept.
        upgradeInfoView.setText(info);
        upgradeInfoView.setVisibility(View.VISIBLE);
    }

}
