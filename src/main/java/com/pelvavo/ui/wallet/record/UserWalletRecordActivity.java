/*
 * Hosts one wallet record list chosen by an integer type. start() packs the type into the
 * launching Intent under "record_type" and plays a slide-in-from-right transition. initView reads
 * the type back, shows the matching loading message and places the matching fragment in
 * fragment_container. finish() plays the reverse slide.
 */
package com.pelvavo.ui.wallet.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvavo.baselibrary.base.BaseActivity;
import com.pelvavo.baselibrary.request.EmptyPresenter;
import com.pelvavo.baselibrary.util.TransitionUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.ModuleActivityUserWalletRecordBinding;
import com.pelvavo.novel.qianbao.ZidongZhifuFragment;
import com.pelvavo.ui.wallet.record.bonus.BonusRecordFragment;
import com.pelvavo.ui.wallet.record.consumption.ConsumptionFragment;
import com.pelvavo.ui.wallet.record.topup.TopUpFragment;
import com.tencent.common.util.FragmentUtils;

public class UserWalletRecordActivity extends BaseActivity<ModuleActivityUserWalletRecordBinding, EmptyPresenter> {
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, UserWalletRecordActivity.class);
        intent.putExtra("record_type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_activity_user_wallet_record;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 1, so the top-up list is shown; a type outside 1 to 4
        // matches no branch and leaves the container empty with no loading message.
        int recortType =  getIntent().getIntExtra("record_type",1);
        if(recortType==1){
            //充值记录
            showLoading(getString(R.string.msg_recharge_record_loading));
            // Each branch shows its loading text before adding the fragment, e.g. type 3 shows
            // msg_consumption_loading and then ConsumptionFragment.
            FragmentUtils.replaceFragment(getSupportFragmentManager(),new TopUpFragment(),R.id.fragment_container,false);
        }else if(recortType==2){
            //赠送记录
            showLoading(getString(R.string.msg_bonus_loading));
            FragmentUtils.replaceFragment(getSupportFragmentManager(),new BonusRecordFragment(),R.id.fragment_container,false);
        }else if(recortType==3){
            showLoading(getString(R.string.msg_consumption_loading));
            //消费记录
            FragmentUtils.replaceFragment(getSupportFragmentManager(),new ConsumptionFragment(),R.id.fragment_container,false);
        }else if(recortType==4){
            //自动续费
            showLoading(getString(R.string.msg_auto_pay_loading));
            FragmentUtils.replaceFragment(getSupportFragmentManager(),new ZidongZhifuFragment(),R.id.fragment_container,false);
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so this close slides right, mirroring the enter animation
        // set in start().
        TransitionUtils.overrideTransition(this, android.R.anim.slide_in_left, R.anim.exit_to_right);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }
}
