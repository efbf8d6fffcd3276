/*
 * Runs the top-up screen, where a user picks a recharge product and a payment platform and pays.
 * Products come from the presenter's rules and go into the nested adapter. The adapter reports its
 * selection back through onProductSelected, so selectedProduct and selectedPlatform are the shared
 * state that every pay path reads. A pay click goes one of two ways: through
 * EventBusHelper.launchPurchase with an IPayCallBack, or through a server order whose approval URL
 * opens in a web view. Results arrive as callbacks and EventBus events, which re-enable the pay
 * button or finish the screen. Separately, the screen loads locally stored failed orders, hands
 * them to a service or checks for pending purchases, and colours the restore button to match.
 */
package com.pelvavo.ui.pay;

import view.PayView;

import app.analytics.FacebookEventLogger;

import event.RechargeLoginResultEvent;
import app.login.AccountManager;

import app.log.Logger;

import app.ui.LoadingDialogHelper;
import app.ui.PromptDialogs;

import bootstrap.RuntimeFlags;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.bean.database.table.RechargeFailOrder;
import com.github.bean.qianbao.RechargePlatformBean;
import com.github.bean.zhifu.RechargeOrderBean;
import com.github.bean.zhifu.ZhifuBean;
import com.pelvavo.baselibrary.base.fragment.BaseDialogFragment;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.util.ClickUtils;
import com.pelvavo.baselibrary.util.ClipboardUtils;
import com.pelvavo.baselibrary.util.CollectionUtils2;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.baselibrary.util.PrefUtils;
import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.baselibrary.widget.TitleBar;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.ModuleActivityPayBinding;
import com.pelvavo.novel.view.fragment.RestoreTipFragment;
import com.pelvavo.pv.presenter.PayPresenter;
import com.pelvavo.sensors.SensorsConfig;
import com.pelvavo.sensors.base.BaseSensorsTrackActivity;
import com.pelvavo.service.FailRechargeOrderService;
import com.pelvavo.ui.feedback.SendFeedBackActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import intent.IntentUtils;

import runtime.AppRuntimeFlags;

import lifecycle.ActivityStack;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import event.CancelPayEvent;
import events.MarketRechargeEvent;
import events.RechargeSuccessEvent;
import events.RestoreResultEvent;

import event.PaySuccessEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import spantext.AgreementTextBuilder;

import router.ArouterNavigator;
import utils.BrowserUtils;
import common.LoginTracker;

import billing.EventBusHelper;
import billing.IPayCallBack;

import googleplay.BillingRestoreManager;

public class PayActivity extends BaseSensorsTrackActivity<ModuleActivityPayBinding, PayPresenter>
		implements PayView {
	/**
	 * Set only by the adapter callback onProductSelected. It stays null until a rules list has
	 * been delivered, and both pay paths return without doing anything while it is null.
	 */
	private ZhifuBean selectedProduct;// 选中的充值产品
	/**
	 * Computed in initViews from the account's is_paying flag. It decides whether the method
	 * picker is shown and whether platform lists go to the picker or are auto-selected.
	 */
	private boolean isPayingUser;
	/**
	 * This bean and the code below are changed together, only by onPayMethodChanged and
	 * selectCheckedPlatform, so they describe the same platform.
	 */
	private RechargePlatformBean selectedPlatform = RechargePlatformBean.createGooglePlatform();
	private int selectedPlatformCode = 1;
	PayRecyclerViewAdapter adapter;
	private List<RechargePlatformBean> rechargePlatforms;
	private String bookId = "";
	private boolean isBatchPurchase = false;
	/**
	 * Filled by the subscriber in loadFailOrders and read by joinFailOrderNos for tracking.
	 */
	private List<RechargeFailOrder> failOrders;// 待补发订单,可能多个
	private String marketId = "";
	private String taskId = "";
	private String pushId = "";
	/**
	 * Set true only by the toolbar restore button; it gates restore tracking and the
	 * order-does-not-exist toast.
	 */
	private boolean isRestoring = false;// 是否是 意外订单信息恢复
	/**
	 * The last clicked control, so that a login result replays a click only when it was the pay
	 * button.
	 */
	private int clickedViewId;

	/**
	 * Scans every platform without stopping, so the last one with a matching code and non-empty
	 * rules sets the products; a match with empty rules leaves the current products shown.
	 */
	private void refreshPlatformRules() {
		if (CollectionUtils2.isNotEmpty(rechargePlatforms)) {
			for (RechargePlatformBean bean : rechargePlatforms) {
				if (bean.getCode() == selectedPlatformCode) {
					if (CollectionUtils2.isNotEmpty(bean.getRules_info())) {
						adapter.setItems(bean.getRules_info());
					}
				}
			}
		}
	}

	/**
	 * 显示补单提示框
	 */
	private void showRestoreTip() {
		// A second call within 2000 ms returns without showing anything.
		if (ClickUtils.isFastClick(2000)) {
			return;
		}
		// Closes any open dialog fragments first so the tip is not stacked on another dialog.
		dismissDialogs();
		BaseDialogFragment baseDialogFragment = RestoreTipFragment.newInstance(1);
		baseDialogFragment.setOnDialogClickListener(new BaseDialogFragment.OnDialogClickListener() {
			@Override
			public void onClick(int id, Object... args) {
				// Confirming resets payFlowState to 0, so the next platform list goes to the
				// picker; for non-paying users the picker is made visible and the rules are
				// fetched again.
				if (id == R.id.bt_confirm) {
					// 正常支付流程
					AppRuntimeFlags.payFlowState = 0;
					if (!isPayingUser) {
						mBinding.payMethodView.setVisibility(View.VISIBLE);
						mPresenter.getPayPlatformRules();
					}
				}
			}
		});
		baseDialogFragment.showDialog(this, "restoreTip");
	}

	/**
	 * Each start variant builds an explicit intent whose extras initData reads back, and uses the
	 * same enter and exit animation.
	 */
	public static void start(Activity context) {
		Intent starter = new Intent(context, PayActivity.class);
		context.startActivity(starter);
		context.overridePendingTransition(R.anim.translate_input, R.anim.translate_hide);
	}

	public static void startWithRecommend(Activity context, int recommendId) {
		Intent starter = new Intent(context, PayActivity.class);
		starter.putExtra("RECOMMEND_ID", recommendId);
		context.startActivity(starter);
		context.overridePendingTransition(R.anim.translate_input, R.anim.translate_hide);
	}

	/**
	 * isBatchPurchase makes onPaySuccess also post RechargeSuccessEvent before finishing.
	 */
	public static void startBatchPurchase(Activity context, int recommendId, String bookId) {
		Intent starter = new Intent(context, PayActivity.class);
		starter.putExtra("RECOMMEND_ID", recommendId);
		starter.putExtra("bookId", bookId);
		starter.putExtra("isBatchPurchase", true);
		context.startActivity(starter);
		context.overridePendingTransition(R.anim.translate_input, R.anim.translate_hide);
	}

	public static void startWithMarket(Activity context, String marketId) {
		Intent starter = new Intent(context, PayActivity.class);
		starter.putExtra("marketId", marketId);
		context.startActivity(starter);
		context.overridePendingTransition(R.anim.translate_input, R.anim.translate_hide);
	}

	public static void startWithPush(Activity context, String pushId) {
		Intent starter = new Intent(context, PayActivity.class);
		starter.putExtra("pushId", pushId);
		context.startActivity(starter);
		context.overridePendingTransition(R.anim.translate_input, R.anim.translate_hide);
	}

	public static void startWithTask(Activity context, String taskId, String bookId) {
		Intent starter = new Intent(context, PayActivity.class);
		starter.putExtra("taskId", taskId);
		starter.putExtra("bookId", bookId);
		context.startActivity(starter);
		context.overridePendingTransition(R.anim.translate_input, R.anim.translate_hide);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.module_activity_pay;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void initData() {
		// Product id to preselect, taken from RECOMMEND_ID; it is 0 when absent and is handed to
		// the adapter as recommendId.
		int selectId = 0;
		Intent mIntent = getIntent();
		if (mIntent != null) {
			Bundle bundle = mIntent.getExtras();
			if (bundle != null) {
				selectId = bundle.getInt("RECOMMEND_ID", 0);
				bookId = bundle.getString("bookId", "");
				isBatchPurchase = bundle.getBoolean("isBatchPurchase", false);
				marketId = bundle.getString("marketId", "");
				taskId = bundle.getString("taskId", "");
				pushId = bundle.getString("pushId", "");
			}
		}
		// A marketId from the intent wins; otherwise the global value is used, and onDestroy
		// clears that global.
		if (TextUtils.isEmpty(marketId)) {
			marketId = AppRuntimeFlags.marketId;
		}
		// Without a book, the book-source tracking fields are reset.
		if (TextUtils.isEmpty(bookId)) {
			SensorsConfig.INSTANCE.setBookSource("", "", -1, "");
		}
		SensorsConfig.INSTANCE.setBookId(bookId);
		mPresenter.getPayPlatformRules();
		adapter = new PayRecyclerViewAdapter(this, selectId, this::onProductSelected);
		mBinding.rvAmount.setAdapter(adapter);
		mBinding.pendingOrderView.getPendingOrder();
	}

	@Override
	protected void bindListeners() {
		mBinding.btnPay.setOnClickListener(this::onPayClick);
		mBinding.payMethodView.setOnPayMethodChangeListener(this::onPayMethodChanged);
		mBinding.tvFeedback.setOnClickListener(this::onFeedbackClick);
	}

	@Override
	public void showRechargePlatforms(@NonNull List<RechargePlatformBean> rechargePlatforms) {
		if (CollectionUtils2.isNotEmpty(rechargePlatforms)) {
			this.rechargePlatforms = rechargePlatforms;
			if (isPayingUser || AppRuntimeFlags.payFlowState == 0) {
				mBinding.payMethodView.setPlatforms(rechargePlatforms);
			} else {
				selectCheckedPlatform();
			}
		}
	}

	/**
	 * The first platform with checked == 1 and non-empty rules wins; if none qualifies, the
	 * default platform and the current products stay.
	 */
	private void selectCheckedPlatform() {
		if (CollectionUtils2.isNotEmpty(rechargePlatforms)) {
			for (RechargePlatformBean bean : rechargePlatforms) {
				if (bean.getChecked() == 1
						&& CollectionUtils2.isNotEmpty(bean.getRules_info())) {
					selectedPlatform = bean;
					selectedPlatformCode = bean.getCode();
					adapter.setItems(bean.getRules_info());
					break;
				}
			}
		}
	}

	@Override
	public void showPayRules(List<? extends ZhifuBean> pays) {
		// Raw cast because setItems takes a List<ZhifuBean>.
		adapter.setItems((List) pays);
	}

	@Override
	protected void initToolbar(Bundle savedInstanceState) {
		setTitleText(getString(R.string.top_up));
		// 补单按钮
		mBaseBinding.titleBar.setRightText(getString(R.string.restore)).setRightVisible(true)
				.setRightTextColor(ContextCompat.getColor(this, R.color.translucent))
				.setRightEnabled(true)
				.setOnToolbarClickListener(new TitleBar.OnToolbarClickListener() {
					@Override
					public void onRightClick() {
						// Marks a user-started restore, asks the restore manager to restore
						// purchases, and reloads local failed orders; the outcome comes back as
						// RestoreResultEvent.
						isRestoring = true;
						BillingRestoreManager.getInstance().restorePurchases();
						loadFailOrders();
					}

					@Override
					public void onLeftClick() {

					}
				});
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Only is_paying == 1 counts; a null user is treated as non-paying.
		if (AccountManager.getInstance().getUser() != null
				&& AccountManager.getInstance().getUser().is_paying == 1) {
			isPayingUser = true;
		} else {
			isPayingUser = false;
		}
		mBinding.payMethodView.setVisibility(isPayingUser ? View.VISIBLE : View.GONE);
		mBinding.payMethodTitle.setVisibility(isPayingUser ? View.VISIBLE : View.GONE);
		mBinding.pendingOrderView.init();
		mBinding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
		// The agreement span copies the user id and the service span opens the terms URL;
		// LinkMovementMethod makes those spans clickable.
		mBinding.tvAgreement.setText(
				AgreementTextBuilder.buildAgreementText(UserUtils.getUserId(), this::onUserAgreementClick,
						this::onServiceClick));
		mBinding.tvFeedback.setText(AgreementTextBuilder.buildFeedbackText(null));
		initRecyclerView();
		// Also runs on open, with isRestoring false, so the restore button colour matches stored
		// orders but nothing is tracked.
		loadFailOrders();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void hideLoading(RestoreResultEvent event) {
		// The event can arrive while the screen is closing, so it is dropped then.
		if (isFinishing() || isDestroyed()) {
			return;
		}
		// Code 1 means success, which turns the restore button translucent; any other code
		// highlights it.
		boolean success = event.getCode() == 1;
		onRestoreFinished(success);
		if (isRestoring && event.isOrderNotExist()) {
			ToastUtils.showShort(getString(R.string.order_does_not_exist));
		}
	}

	/**
	 * A restore ended: the loading goes, and the restore button stays coloured only while
	 * purchases are left to restore.
	 */
	private void onRestoreFinished(boolean success) {
		dismissLoading();
		updateRestoreColor(!success);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCancelRechargeLoginEvent(RechargeLoginResultEvent event) {
		// Clears the flag so the replayed click skips the login prompt; the pay click is replayed
		// only if the pay button was the last control clicked.
		RuntimeFlags.enabled = false;
		if (clickedViewId == mBinding.btnPay.getId()) {
			mBinding.btnPay.performClick();
		}
	}

	@Override
	protected boolean needsEventBus() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the global marketId so later screens do not inherit it.
		AppRuntimeFlags.marketId = "";
		SensorsConfig.INSTANCE.clearRechargeInfo();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPaySuccess(PaySuccessEvent event) {
		// Any PaySuccessEvent closes the screen; batch purchases also announce a recharge success
		// first.
		if (isBatchPurchase) {
			EventBusUtils.post(new RechargeSuccessEvent());
		}
		finish();
	}

	@Override
	public void showRechargeOrder(@NonNull RechargeOrderBean order) {
		// Server path: the web view opens only for a non-empty approvalUrl, then the pay button
		// that onPayClick disabled is enabled again.
		openPayPalWebView(order);
		mBinding.btnPay.setEnabled(true);
		// An empty bookId sends "" for both book fields; otherwise it sends the id and the type
		// "book".
		SensorsConfig.INSTANCE.trackRechargeOrder(
				TextUtils.isEmpty(bookId) ? "" : bookId,
				TextUtils.isEmpty(bookId) ? "" : "book",
				order.orderNo,
				selectedProduct.rechargeMoney,
				selectedProduct.rechargeFace,
				selectedProduct.rechargeGive,
				getPayMethodName(),
				!isPayingUser,
				order.primaryAmount,
				order.primaryGiveAmount,
				order.primaryActivityAmount);
		Logger.info("PayActivity",
				"createOrderSuccess--->rechargePlatform==" + selectedPlatformCode + " ,order==" + order.orderNo);
	}

	/**
	 * 打开 PayPal 支付页面
	 */
	private void openPayPalWebView(RechargeOrderBean order) {
		if (!TextUtils.isEmpty(order.approvalUrl)) {
			FacebookEventLogger.getInstance().trackInitiateCheckout(this, selectedProduct.rechargeMoney);
			PayPalWebViewActivity.launcher.start(this, String.valueOf(selectedProduct.id), selectedPlatformCode,
					bookId, order.approvalUrl);
		}
	}

	@Override
	public void showRechargeOrderError(@Nullable ApiException exception) {
		// A failed order re-enables the pay button; it is logged only when an exception is
		// present.
		mBinding.btnPay.setEnabled(true);
		if (exception != null) {
			Logger.info("PayActivity",
					"createOrderFail--->rechargePlatform==" + selectedPlatformCode + " ,exception==" + exception.getDisplayMessage());
		}
	}

	@Override
	protected void onReload() {
		super.onReload();
		mPresenter.getPayPlatformRules();
	}

	/**
	 * 读取本地保存的失败订单
	 */
	@SuppressLint("CheckResult")
	private void loadFailOrders() {
		// Reads the stored orders on the io scheduler and delivers them on the main thread. A
		// non-empty list goes to the service and highlights the restore button; an empty one falls
		// back to checking pending purchases.
		Observable.<List<RechargeFailOrder>>create(emitter -> {
			emitter.onNext((ArrayList) RechargeFailOrder.getFailOrders());
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
			failOrders = list;
			if (isRestoring) {
				// Tracked only during a user-started restore, with the order numbers joined.
				SensorsConfig.INSTANCE.trackButtonClick("", "top_up_restore", joinFailOrderNos());
			}
			if (CollectionUtils2.isNotEmpty((list))) {
				FailRechargeOrderService.Companion.start(this, list);
				mBaseBinding.titleBar.setRightTextColor(ContextCompat.getColor(this, R.color.akiyama_mio));
			} else {
				restoreFailOrders();
			}
		});
	}

	/**
	 * For orders "A" and "B" the builder holds "A,B," and the trailing comma is cut to give "A,B";
	 * no orders gives "".
	 */
	private String joinFailOrderNos() {
		StringBuilder sb = new StringBuilder();
		if (CollectionUtils2.isNotEmpty(failOrders)) {
			for (RechargeFailOrder failOrder : failOrders) {
				sb.append(failOrder.orderNo).append(",");
			}
		}
		String nos = sb.toString();
		return nos.endsWith(",") && !TextUtils.isEmpty(nos) ? nos.substring(0, nos.length() - 1) : nos;
	}

	/**
	 * 查询是否有待补发的购买，并更新补单按钮颜色
	 */
	private void restoreFailOrders() {
		// The callback's boolean is passed as isDone, so true highlights the restore button.
		BillingRestoreManager.getInstance().checkPendingPurchases(isSuccess -> {
			updateRestoreColor(isSuccess);
		});
	}

	/**
	 * dismissAllowingStateLoss avoids the exception a plain dismiss throws after the state has
	 * been saved.
	 */
	private void dismissDialogs() {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (CollectionUtils2.isNotEmpty(fragments)) {
			for (Fragment fragment : fragments) {
				if (fragment instanceof DialogFragment) {
					((DialogFragment) fragment).dismissAllowingStateLoss();
				}
			}
		}
	}

	private void updateRestoreColor(boolean isDone) {
		mBaseBinding.titleBar.setRightTextColor(ContextCompat.getColor(PayActivity.this,
				isDone ? R.color.akiyama_mio : R.color.translucent));
	}

	/**
	 * 当前支付方式名称
	 */
	private String getPayMethodName() {
		// selectedPayType 1, 2 and 6 map to fixed labels; any other type uses the selected
		// platform's name, with a fixed fallback when it is null.
		if (mBinding.payMethodView.selectedPayType == 1) {
			return "google pay";
		} else if (mBinding.payMethodView.selectedPayType == 2) {
			return "PayPal";
		} else if (mBinding.payMethodView.selectedPayType == 6) {
			return "stripe";
		} else if (selectedPlatform != null) {
			return selectedPlatform.getPlatform();
		} else {
			return "google pay";
		}
	}

	/**
	 * 使用Sdk进行充值
	 */
	private void createOrderAndPay() {
		if (selectedProduct == null) {
			return;
		}
		showLoadingDialog();
		IPayCallBack iPayCallBack = new IPayCallBack() {
			// Recorded in onOrderCreated; result tracking in onSuccess and onFail runs only when
			// an order was recorded.
			RechargeOrderBean createdOrder = null;

			@Override
			public void onSuccess() {
				// Dismisses loading, posts the market event when marketId is set, re-enables the
				// pay button, shows the notice, tracks the purchase, posts RechargeSuccessEvent
				// and then closes the screen.
				dismissLoading();
				if (!TextUtils.isEmpty(marketId)) {
					EventBusUtils.post(new MarketRechargeEvent(marketId));
				}
				mBinding.btnPay.setEnabled(true);
				ResourceUtils.runOnUiThread(this::showPendingNotice);
				LoginTracker.getInstance().trackPurchase(selectedProduct.platformProductId,
						selectedProduct.rechargeFace);
				EventBusUtils.post(new RechargeSuccessEvent());
				if (createdOrder != null) {
					SensorsConfig.INSTANCE.trackRechargeResult(
							TextUtils.isEmpty(bookId) ? "" : bookId,
							TextUtils.isEmpty(bookId) ? "" : "book",
							createdOrder.orderNo,
							true,
							"",
							selectedProduct.rechargeMoney,
							selectedProduct.rechargeFace,
							selectedProduct.rechargeGive,
							getPayMethodName(),
							(createdOrder).primaryAmount,
							(createdOrder).primaryGiveAmount,
							(createdOrder).primaryActivityAmount);
				}
				finish();
			}

			@Override
			public void onOrderCreated(RechargeOrderBean order) {
				createdOrder = order;
				if (createdOrder != null) {
					SensorsConfig.INSTANCE.trackRechargeOrder(
							TextUtils.isEmpty(bookId) ? "" : bookId,
							TextUtils.isEmpty(bookId) ? "" : "book",
							createdOrder.orderNo,
							selectedProduct.rechargeMoney,
							selectedProduct.rechargeFace,
							selectedProduct.rechargeGive,
							getPayMethodName(),
							!isPayingUser,
							order.primaryAmount,
							order.primaryGiveAmount,
							order.primaryActivityAmount);
				}
			}

			@Override
			public void onFail(int code, String errMsg) {
				// The UI work is posted to the UI thread, while the tracking below runs on
				// whatever thread called onFail.
				ResourceUtils.runOnUiThread(() -> handleError(code, errMsg));
				if (createdOrder != null) {
					SensorsConfig.INSTANCE.trackRechargeResult(
							TextUtils.isEmpty(bookId) ? "" : bookId,
							TextUtils.isEmpty(bookId) ? "" : "book",
							createdOrder.orderNo,
							false,
							errMsg,
							selectedProduct.rechargeMoney,
							selectedProduct.rechargeFace,
							selectedProduct.rechargeGive,
							getPayMethodName(),
							(createdOrder).primaryAmount,
							(createdOrder).primaryGiveAmount,
							(createdOrder).primaryActivityAmount);
				}
			}

			private void handleError(int errorCode, String errMsg) {
				dismissLoading();
				mBinding.btnPay.setEnabled(true);
				// Code 3 also shows the restore tip, independent of the chain below. Codes 100012
				// and 100014 show fixed toasts and 100015 shows the server's message; any other
				// code only dismisses loading and re-enables the button.
				if (errorCode == 3) {
					showRestoreTip();
				}
				if (errorCode == 100012) {
					ToastUtils.showShort(BrowserUtils.getString(R.string.first_order_disable));
				} else if (errorCode == 100014) {
					ToastUtils.showShort(BrowserUtils.getString(R.string.server_down));
				} else if (errorCode == 100015) {
					ToastUtils.showShort(errMsg);
				}
			}

			private void showPendingNotice() {
				ToastUtils.showShort(getString(R.string.transition_purchase_mag));
			}
		};
		// The product id is sent as a string, and the platform payment and selected pay type come
		// from the current platform and picker.
		EventBusHelper.getInstance().launchPurchase(this, UserUtils.getUserId(), selectedProduct.id + "",
				mBinding.payMethodView.selectedPayType,
				selectedPlatform.getPayment(),
				selectedProduct.platformProductId,
				selectedProduct.platformProductId,
				selectedProduct.rechargeFace,
				selectedProduct.rechargeMoney,
				selectedProduct.productPrice,
				bookId, marketId, taskId, pushId,
				iPayCallBack);
	}

	private void dismissLoading() {
		// Both helpers post to the UI thread, so purchase callbacks on other threads may call
		// them.
		ResourceUtils.runOnUiThread(() -> LoadingDialogHelper.dismissLoadingOnMainThread());
	}

	private void showLoadingDialog() {
		ResourceUtils.runOnUiThread(() -> showPendingToast());
	}

	private void showPendingToast() {
		// The loading dialog attaches to the activity on top of the stack, which may not be this
		// one.
		LoadingDialogHelper.showLoadingCancelable(ActivityStack.getInstance().getTopActivity(),
				getString(R.string.progressing), false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCancelPay(CancelPayEvent event) {
		// Re-enables the pay button that onPayClick disabled.
		mBinding.btnPay.setEnabled(true);
	}

	/**
	 * 使用第三方充值（选择Paypal）
	 */
	private void rechargeByServer() {
		if (selectedProduct == null) {
			return;
		}
		// The response comes back through showRechargeOrder or showRechargeOrderError.
		mPresenter.rechargeOrder("" + selectedProduct.id, selectedPlatformCode,
				selectedPlatform.getPayment(),
				bookId, marketId, taskId, pushId);
	}

	/**
	 * 复制用户信息
	 *
	 * @param v View
	 */
	@SensorsDataInstrumented
	private void onUserAgreementClick(View v) {
		ClipboardUtils.copy(UserUtils.getUserId());
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void initRecyclerView() {
		RecyclerView recyclerView = mBinding.rvAmount;
		recyclerView.setHasFixedSize(true);
		// Two-column grid; the adapter's span lookup gives each product one column.
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		recyclerView.addItemDecoration(new PayDecoration());
		// Change animations are off, so the full rebind after each selection change does not
		// animate the items.
		if (recyclerView.getItemAnimator() != null) {
			((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		}
	}

	private void onProductSelected(ZhifuBean bean) {
		selectedProduct = bean;
		if (bean != null) {
			// For example, rechargeGive 20 uses give_cost with the face value and 20; a value of 0
			// uses pure_cost. A null bean keeps the old text.
			if (bean.rechargeGive > 0) {
				mBinding.tvCost.setText(getString(R.string.give_cost,
						bean.rechargeFace, bean.rechargeGive));
			} else {
				mBinding.tvCost.setText(getString(R.string.pure_cost, bean.rechargeFace));
			}
		}
	}

	@SensorsDataInstrumented
	private void onPayClick(View v) {
		clickedViewId = mBinding.btnPay.getId();
		// The first gate applies when the "need_recharge_login" pref is set and the user is not
		// logged in: the user is sent to the login screen and no payment starts.
		boolean loginTip = PrefUtils.getBoolean("need_recharge_login", false);
		if (!AccountManager.getInstance().isLoginAccount() && loginTip) {
			SensorsConfig.setLoginSource("top_up");
			ArouterNavigator.navigate("/app/login/LoginActivity");
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		// The second gate shows a login prompt instead; its result event clears
		// RuntimeFlags.enabled and replays this click.
		if (!AccountManager.getInstance().isLoginAccount() && RuntimeFlags.enabled) {
			SensorsConfig.setLoginSource("top_up");
			PromptDialogs.showLoginPrompt(PayActivity.this);
		} else {
			// useSdk on the selected platform picks the SDK purchase path or the server-order
			// path.
			if (RechargePlatformBean.useSdk(selectedPlatform)) {
				createOrderAndPay();
			} else {
				rechargeByServer();
			}
			// With a product selected a request has started, so the button is disabled until a
			// result, error or CancelPayEvent re-enables it. With no product it stays enabled,
			// because both paths returned early.
			mBinding.btnPay.setEnabled(selectedProduct == null);
			SensorsConfig.INSTANCE.trackTextButtonClick(
					getString(R.string.consume_coins),
					"top_up_button",
					"15",
					"");
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void onPayMethodChanged(RechargePlatformBean item) {
		// Only paying users have their choice saved through setPayPlatform.
		selectedPlatform = item;
		selectedPlatformCode = selectedPlatform.getCode();
		if (isPayingUser) {
			UserUtils.setPayPlatform(selectedPlatformCode);
		}
		refreshPlatformRules();
	}

	/**
	 * 意见反馈
	 *
	 * @param view
	 */
	@SensorsDataInstrumented
	private void onFeedbackClick(View view) {
		// Recorded so that a later login result does not replay the pay click.
		clickedViewId = mBinding.tvFeedback.getId();
		SendFeedBackActivity.start(this, 4);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * 点击问题跳到服务条款
	 *
	 * @param v View
	 */
	@SensorsDataInstrumented
	private void onServiceClick(View v) {
		IntentUtils.openBrowser(this, ArouterNavigator.getTermsUrl());
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Holds a private list of product beans with one selected item; every selection change,
	 * including one made by setItems, marks that bean checked and reports it to the listener.
	 */
	public static class PayRecyclerViewAdapter
			extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		Activity context;
		public int recommendId;
		public ZhifuBean selectedItem;
		private final OnItemSelectedListener itemSelectedListener;
		List<ZhifuBean> items;

		public interface OnItemSelectedListener {
			void onItemSelected(ZhifuBean item);
		}

		@SuppressLint("NotifyDataSetChanged")
		private void notifySelectionChanged() {
			// A null selection only rebinds; otherwise the listener hears of it before the full
			// rebind.
			if (selectedItem != null) {
				selectedItem.checked = true;
				if (itemSelectedListener != null) {
					itemSelectedListener.onItemSelected(selectedItem);
				}
			}
			notifyDataSetChanged();

		}

		/**
		 * Clearing all flags first keeps at most one item checked.
		 */
		private void selectItem(ZhifuBean item) {
			clearChecked();
			selectedItem = item;
			notifySelectionChanged();
		}

		private void clearChecked() {
			for (ZhifuBean item : items) {
				item.checked = false;
			}
		}

		public PayRecyclerViewAdapter(Activity context, int recommendId, OnItemSelectedListener itemSelectedListener) {
			this.context = context;
			this.recommendId = recommendId;
			this.itemSelectedListener = itemSelectedListener;
			items = new ArrayList<>();
		}

		@SuppressLint("NotifyDataSetChanged")
		public void setItems(List<ZhifuBean> payInfos) {
			selectedItem = null;
			// The list is the adapter's own, but the beans are shared, and their checked and
			// productPrice fields are changed here.
			items.clear();
			items.addAll(payInfos);
			for (ZhifuBean item : items) {
				if (recommendId == item.id) {
					item.checked = true;
					selectedItem = item;
					break;
				}
			}
			for (ZhifuBean item : items) {
				if (selectedItem != null) {
					item.checked = false;
				} else if (item.checked) {
					selectedItem = item;
				}
				// A non-empty price from the billing helper replaces the server price.
				String price = EventBusHelper.getInstance().getProductPrice(item.platformProductId);
				if (!TextUtils.isEmpty(price)) {
					item.productPrice = price;
				}
			}
			if (selectedItem == null && CollectionUtils2.isNotEmpty(items)) {
				selectedItem = items.get(0);
			}
			notifySelectionChanged();
		}

		@Override
		public int getItemCount() {
			if (items == null) {
				return 0;
			} else {
				return items.size();
			}
		}

		@Override
		public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
			super.onAttachedToRecyclerView(recyclerView);
			RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
			if (manager instanceof GridLayoutManager) {
				((GridLayoutManager) manager)
						.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
							@Override
							public int getSpanSize(int position) {
								return 1;
							}
						});
			}
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
				@SuppressLint("RecyclerView")
						int position) {
			// Positions outside the list are ignored.
			if (items == null || position < 0 || position >= items.size()) {
				return;
			}
			PayAmountViewHolder holder = (PayAmountViewHolder) viewHolder;
			// A click in the holder calls selectItem, which updates the checked flags and notifies
			// the screen.
			holder.bind(items.get(position), this::selectItem);
		}

		@NonNull
		@Override
				public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// Inflated against the parent with attachToRoot false, because the RecyclerView adds
			// the view itself.
			LayoutInflater inflater = LayoutInflater.from(context);
			return new PayAmountViewHolder(inflater.inflate(
					R.layout.module_item_view_amount,
					parent, false));

		}
	}

}
