/*
 * Maps this module's layout resources to their data binding classes, so the data binding library
 * can build a binding object for a view it has inflated. A layout resource id is first turned into
 * a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that
 * constant, checks the root view's tag string and constructs the matching binding class.
 * getLayoutId works the other way, turning a tag string back into a resource id, and
 * convertBrIdToString gives names for three bindable-variable ids. collectDependencies lists the
 * other mappers used alongside this one, and a null from getDataBinder means this mapper does not
 * handle the layout.
 */
package com.pelvavo.novel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvavo.novel.databinding.ActivityAccountDeletedBindingImpl;
import com.pelvavo.novel.databinding.ActivityAccountManageBindingImpl;
import com.pelvavo.novel.databinding.ActivityAdBindingImpl;
import com.pelvavo.novel.databinding.ActivityCommonBindingImpl;
import com.pelvavo.novel.databinding.ActivityDelAccountNoticeBindingImpl;
import com.pelvavo.novel.databinding.ActivityFeedbackDetailBindingImpl;
import com.pelvavo.novel.databinding.ActivityLibraryBooklistBindingImpl;
import com.pelvavo.novel.databinding.ActivityLoginBindingImpl;
import com.pelvavo.novel.databinding.ActivityLoginEmailBindingImpl;
import com.pelvavo.novel.databinding.ActivityMainBindingImpl;
import com.pelvavo.novel.databinding.ActivityPayWebviewBindingImpl;
import com.pelvavo.novel.databinding.ActivityReadBindingImpl;
import com.pelvavo.novel.databinding.ActivityReadLastUiBindingImpl;
import com.pelvavo.novel.databinding.ActivityRewardBindingImpl;
import com.pelvavo.novel.databinding.ActivitySearchBindingImpl;
import com.pelvavo.novel.databinding.ActivitySplashBindingImpl;
import com.pelvavo.novel.databinding.ActivityTestBindingImpl;
import com.pelvavo.novel.databinding.BookDetailHeaderLayoutBindingImpl;
import com.pelvavo.novel.databinding.DotRecommendBookBindingImpl;
import com.pelvavo.novel.databinding.FragmentActivityBindingImpl;
import com.pelvavo.novel.databinding.FragmentBonusRecordBindingImpl;
import com.pelvavo.novel.databinding.FragmentBookDetailBindingImpl;
import com.pelvavo.novel.databinding.FragmentBookIntroBindingImpl;
import com.pelvavo.novel.databinding.FragmentBookcatalog2BindingImpl;
import com.pelvavo.novel.databinding.FragmentBookcatalogBindingImpl;
import com.pelvavo.novel.databinding.FragmentBookshelfBindingImpl;
import com.pelvavo.novel.databinding.FragmentChangeLanguageBindingImpl;
import com.pelvavo.novel.databinding.FragmentDiscoverBindingImpl;
import com.pelvavo.novel.databinding.FragmentExitReadRecommendBookBindingImpl;
import com.pelvavo.novel.databinding.FragmentGetTaskCoinBindingImpl;
import com.pelvavo.novel.databinding.FragmentListToolbarBindingImpl;
import com.pelvavo.novel.databinding.FragmentLoginBindingImpl;
import com.pelvavo.novel.databinding.FragmentLoginNewBindingImpl;
import com.pelvavo.novel.databinding.FragmentMergeAssetsBindingImpl;
import com.pelvavo.novel.databinding.FragmentProfileBindingImpl;
import com.pelvavo.novel.databinding.FragmentReaderLoginBindingImpl;
import com.pelvavo.novel.databinding.FragmentRechargePendingRetryBindingImpl;
import com.pelvavo.novel.databinding.FragmentRecommendBookBindingImpl;
import com.pelvavo.novel.databinding.FragmentRecommendBookInfoBindingImpl;
import com.pelvavo.novel.databinding.FragmentRecylerviewBindingImpl;
import com.pelvavo.novel.databinding.FragmentRestoreTipBindingImpl;
import com.pelvavo.novel.databinding.FragmentRewardRulesBindingImpl;
import com.pelvavo.novel.databinding.FragmentRewardsBindingImpl;
import com.pelvavo.novel.databinding.FragmentSearchBindingImpl;
import com.pelvavo.novel.databinding.FragmentSearchresultLayoutBindingImpl;
import com.pelvavo.novel.databinding.ItemActivityBookBindingImpl;
import com.pelvavo.novel.databinding.ItemBookDetailRecommendBindingImpl;
import com.pelvavo.novel.databinding.ItemBookDetailTagBindingImpl;
import com.pelvavo.novel.databinding.ItemBookEndRecommendCoverBindingImpl;
import com.pelvavo.novel.databinding.ItemChangeLanguageBindingImpl;
import com.pelvavo.novel.databinding.ItemDailyCheckBindingImpl;
import com.pelvavo.novel.databinding.ItemDailySignMoreCoinBindingImpl;
import com.pelvavo.novel.databinding.ItemExitReadRecommendBookBindingImpl;
import com.pelvavo.novel.databinding.ItemFeedbackBindingImpl;
import com.pelvavo.novel.databinding.ItemNewUpdateBookBindingImpl;
import com.pelvavo.novel.databinding.ItemReadEndRecommendBindingImpl;
import com.pelvavo.novel.databinding.ItemRecommendBookCoverBindingImpl;
import com.pelvavo.novel.databinding.ItemSearchHotBindingImpl;
import com.pelvavo.novel.databinding.ItemSearchHotHistoryBindingImpl;
import com.pelvavo.novel.databinding.ItemTaskInfoBindingImpl;
import com.pelvavo.novel.databinding.LayoutBookEndRecommendBindingImpl;
import com.pelvavo.novel.databinding.LayoutBookTypeBindingImpl;
import com.pelvavo.novel.databinding.LayoutDelAccountSubmittedBindingImpl;
import com.pelvavo.novel.databinding.LayoutFloatIconBindingImpl;
import com.pelvavo.novel.databinding.LayoutHeadpageBindingImpl;
import com.pelvavo.novel.databinding.LayoutLatestReadBookBindingImpl;
import com.pelvavo.novel.databinding.LayoutLibraryLoginHintBindingImpl;
import com.pelvavo.novel.databinding.LayoutReaderBottomBindingImpl;
import com.pelvavo.novel.databinding.LayoutSplashAdBindingImpl;
import com.pelvavo.novel.databinding.ModuleActivityDownloadTipBindingImpl;
import com.pelvavo.novel.databinding.ModuleActivityMoreSettingBindingImpl;
import com.pelvavo.novel.databinding.ModuleActivityPayBindingImpl;
import com.pelvavo.novel.databinding.ModuleActivityReadMoreSettingBindingImpl;
import com.pelvavo.novel.databinding.ModuleActivityUserWalletBindingImpl;
import com.pelvavo.novel.databinding.ModuleActivityUserWalletRecordBindingImpl;
import com.pelvavo.novel.databinding.ModuleActivityViewAllBindingImpl;
import com.pelvavo.novel.databinding.ModuleFragmentMainBookStoreBindingImpl;
import com.pelvavo.novel.databinding.ModuleLayoutFeedbackBindingImpl;
import com.pelvavo.novel.databinding.ModuleLayoutSendFeedbackBindingImpl;
import com.pelvavo.novel.databinding.ModuleViewHolderRecommendBookBindingImpl;
import com.pelvavo.novel.databinding.ViewPeddingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The static tables are the only state. Each is filled once in a static initializer and only read
 * after that. An instance has no fields of its own, so any two instances answer every call the
 * same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 81 with no gaps and no zero. SparseIntArray.get returns 0 for a
   * resource id that was never stored, and getDataBinder treats any value not above 0 as "not this
   * module's layout", so a constant of 0 would make its layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTDELETED = 1;

  /**
   * Each constant appears in exactly three places in this class: its definition, one put in the
   * static block below, and one case label in getDataBinder. All three must change together.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTMANAGE = 2;

  private static final int LAYOUT_ACTIVITYAD = 3;

  private static final int LAYOUT_ACTIVITYCOMMON = 4;

  private static final int LAYOUT_ACTIVITYDELACCOUNTNOTICE = 5;

  private static final int LAYOUT_ACTIVITYFEEDBACKDETAIL = 6;

  private static final int LAYOUT_ACTIVITYLIBRARYBOOKLIST = 7;

  private static final int LAYOUT_ACTIVITYLOGIN = 8;

  private static final int LAYOUT_ACTIVITYLOGINEMAIL = 9;

  /**
   * Value 10 is used in the worked example in getDataBinder: the resource id of activity_main is
   * stored under 10, and case 10 expects the tag "layout/activity_main_0".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 10;

  private static final int LAYOUT_ACTIVITYPAYWEBVIEW = 11;

  private static final int LAYOUT_ACTIVITYREAD = 12;

  /**
   * activity_read and activity_read_last_ui get separate constants, 12 and 13. Both lookups key on
   * the whole resource id and the whole tag, so a shared name prefix never makes one match the
   * other.
   */
  private static final int LAYOUT_ACTIVITYREADLASTUI = 13;

  private static final int LAYOUT_ACTIVITYREWARD = 14;

  private static final int LAYOUT_ACTIVITYSEARCH = 15;

  private static final int LAYOUT_ACTIVITYSPLASH = 16;

  private static final int LAYOUT_ACTIVITYTEST = 17;

  private static final int LAYOUT_BOOKDETAILHEADERLAYOUT = 18;

  private static final int LAYOUT_DOTRECOMMENDBOOK = 19;

  /**
   * Constants for the fragment_ layouts start here at 20. The numbering follows alphabetical order
   * of the resource names and has no other meaning; any unused positive value would work if all
   * three places agreed on it.
   */
  private static final int LAYOUT_FRAGMENTACTIVITY = 20;

  private static final int LAYOUT_FRAGMENTBONUSRECORD = 21;

  private static final int LAYOUT_FRAGMENTBOOKDETAIL = 22;

  private static final int LAYOUT_FRAGMENTBOOKINTRO = 23;

  /**
   * fragment_bookcatalog and fragment_bookcatalog2 are distinct resources with distinct constants,
   * 24 and 25. Their tags differ only by the "2" before "_0", and the exact string comparison
   * keeps them apart.
   */
  private static final int LAYOUT_FRAGMENTBOOKCATALOG = 24;

  private static final int LAYOUT_FRAGMENTBOOKCATALOG2 = 25;

  private static final int LAYOUT_FRAGMENTBOOKSHELF = 26;

  private static final int LAYOUT_FRAGMENTCHANGELANGUAGE = 27;

  private static final int LAYOUT_FRAGMENTDISCOVER = 28;

  private static final int LAYOUT_FRAGMENTEXITREADRECOMMENDBOOK = 29;

  private static final int LAYOUT_FRAGMENTGETTASKCOIN = 30;

  private static final int LAYOUT_FRAGMENTLISTTOOLBAR = 31;

  /**
   * fragment_login (32) and fragment_login_new (33) are separate layouts with separate binding
   * classes. A view inflated from one can never be bound as the other, because each case accepts
   * only its own tag.
   */
  private static final int LAYOUT_FRAGMENTLOGIN = 32;

  private static final int LAYOUT_FRAGMENTLOGINNEW = 33;

  private static final int LAYOUT_FRAGMENTMERGEASSETS = 34;

  private static final int LAYOUT_FRAGMENTPROFILE = 35;

  private static final int LAYOUT_FRAGMENTREADERLOGIN = 36;

  private static final int LAYOUT_FRAGMENTRECHARGEPENDINGRETRY = 37;

  private static final int LAYOUT_FRAGMENTRECOMMENDBOOK = 38;

  private static final int LAYOUT_FRAGMENTRECOMMENDBOOKINFO = 39;

  private static final int LAYOUT_FRAGMENTRECYLERVIEW = 40;

  private static final int LAYOUT_FRAGMENTRESTORETIP = 41;

  private static final int LAYOUT_FRAGMENTREWARDRULES = 42;

  private static final int LAYOUT_FRAGMENTREWARDS = 43;

  private static final int LAYOUT_FRAGMENTSEARCH = 44;

  private static final int LAYOUT_FRAGMENTSEARCHRESULTLAYOUT = 45;

  /**
   * Constants for the item_ layouts start here at 46 and run to 60.
   */
  private static final int LAYOUT_ITEMACTIVITYBOOK = 46;

  private static final int LAYOUT_ITEMBOOKDETAILRECOMMEND = 47;

  private static final int LAYOUT_ITEMBOOKDETAILTAG = 48;

  private static final int LAYOUT_ITEMBOOKENDRECOMMENDCOVER = 49;

  private static final int LAYOUT_ITEMCHANGELANGUAGE = 50;

  private static final int LAYOUT_ITEMDAILYCHECK = 51;

  private static final int LAYOUT_ITEMDAILYSIGNMORECOIN = 52;

  private static final int LAYOUT_ITEMEXITREADRECOMMENDBOOK = 53;

  private static final int LAYOUT_ITEMFEEDBACK = 54;

  private static final int LAYOUT_ITEMNEWUPDATEBOOK = 55;

  private static final int LAYOUT_ITEMREADENDRECOMMEND = 56;

  private static final int LAYOUT_ITEMRECOMMENDBOOKCOVER = 57;

  private static final int LAYOUT_ITEMSEARCHHOT = 58;

  private static final int LAYOUT_ITEMSEARCHHOTHISTORY = 59;

  private static final int LAYOUT_ITEMTASKINFO = 60;

  /**
   * Constants for resources whose names begin with layout_ start at 61. The constant names
   * therefore read LAYOUT_LAYOUT..., and their tags begin "layout/layout_".
   */
  private static final int LAYOUT_LAYOUTBOOKENDRECOMMEND = 61;

  private static final int LAYOUT_LAYOUTBOOKTYPE = 62;

  private static final int LAYOUT_LAYOUTDELACCOUNTSUBMITTED = 63;

  private static final int LAYOUT_LAYOUTFLOATICON = 64;

  private static final int LAYOUT_LAYOUTHEADPAGE = 65;

  private static final int LAYOUT_LAYOUTLATESTREADBOOK = 66;

  private static final int LAYOUT_LAYOUTLIBRARYLOGINHINT = 67;

  private static final int LAYOUT_LAYOUTREADERBOTTOM = 68;

  private static final int LAYOUT_LAYOUTSPLASHAD = 69;

  /**
   * Constants for the module_ layouts start at 70 and run to 80.
   */
  private static final int LAYOUT_MODULEACTIVITYDOWNLOADTIP = 70;

  private static final int LAYOUT_MODULEACTIVITYMORESETTING = 71;

  private static final int LAYOUT_MODULEACTIVITYPAY = 72;

  private static final int LAYOUT_MODULEACTIVITYREADMORESETTING = 73;

  private static final int LAYOUT_MODULEACTIVITYUSERWALLET = 74;

  private static final int LAYOUT_MODULEACTIVITYUSERWALLETRECORD = 75;

  private static final int LAYOUT_MODULEACTIVITYVIEWALL = 76;

  private static final int LAYOUT_MODULEFRAGMENTMAINBOOKSTORE = 77;

  private static final int LAYOUT_MODULELAYOUTFEEDBACK = 78;

  private static final int LAYOUT_MODULELAYOUTSENDFEEDBACK = 79;

  private static final int LAYOUT_MODULEVIEWHOLDERRECOMMENDBOOK = 80;

  /**
   * 81 is the highest value. It equals the number of layouts and the capacity given to both lookup
   * tables, so a new layout would take 82 and raise both capacities.
   */
  private static final int LAYOUT_VIEWPEDDING = 81;

  /**
   * Keys are R.layout resource ids and values are the local constants above. The capacity of 81
   * matches the number of puts in the static block, so the array never has to grow while it is
   * being filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(81);

  static {
    // Runs once, when the class is initialized, before any method can read the table. Adding a
    // layout needs a line here, a constant, a case in getDataBinder and an entry in
    // InnerLayoutIdLookup; if one is left out, a lookup in one direction will miss it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_account_deleted, LAYOUT_ACTIVITYACCOUNTDELETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_account_manage, LAYOUT_ACTIVITYACCOUNTMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_ad, LAYOUT_ACTIVITYAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_common, LAYOUT_ACTIVITYCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_del_account_notice, LAYOUT_ACTIVITYDELACCOUNTNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_feedback_detail, LAYOUT_ACTIVITYFEEDBACKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_library_booklist, LAYOUT_ACTIVITYLIBRARYBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_login_email, LAYOUT_ACTIVITYLOGINEMAIL);
    // Example: the resource id of activity_main goes in as the key with value 10. getDataBinder
    // reads that 10 back and lands on case LAYOUT_ACTIVITYMAIN.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_pay_webview, LAYOUT_ACTIVITYPAYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_read, LAYOUT_ACTIVITYREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_read_last_ui, LAYOUT_ACTIVITYREADLASTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_reward, LAYOUT_ACTIVITYREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.book_detail_header_layout, LAYOUT_BOOKDETAILHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.dot_recommend_book, LAYOUT_DOTRECOMMENDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_activity, LAYOUT_FRAGMENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_bonus_record, LAYOUT_FRAGMENTBONUSRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_book_detail, LAYOUT_FRAGMENTBOOKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_book_intro, LAYOUT_FRAGMENTBOOKINTRO);
    // The two catalog layouts are stored under different resource ids, so these two puts never
    // overwrite each other even though one name is a prefix of the other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_bookcatalog, LAYOUT_FRAGMENTBOOKCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_bookcatalog2, LAYOUT_FRAGMENTBOOKCATALOG2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_bookshelf, LAYOUT_FRAGMENTBOOKSHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_change_language, LAYOUT_FRAGMENTCHANGELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_discover, LAYOUT_FRAGMENTDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_exit_read_recommend_book, LAYOUT_FRAGMENTEXITREADRECOMMENDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_get_task_coin, LAYOUT_FRAGMENTGETTASKCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_list_toolbar, LAYOUT_FRAGMENTLISTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_login_new, LAYOUT_FRAGMENTLOGINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_merge_assets, LAYOUT_FRAGMENTMERGEASSETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_reader_login, LAYOUT_FRAGMENTREADERLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_recharge_pending_retry, LAYOUT_FRAGMENTRECHARGEPENDINGRETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_recommend_book, LAYOUT_FRAGMENTRECOMMENDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_recommend_book_info, LAYOUT_FRAGMENTRECOMMENDBOOKINFO);
    // The resource name fragment_recylerview is used exactly as spelled, in the key, the constant
    // and the tag; all three must keep that spelling to stay in step.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_recylerview, LAYOUT_FRAGMENTRECYLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_restore_tip, LAYOUT_FRAGMENTRESTORETIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_reward_rules, LAYOUT_FRAGMENTREWARDRULES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_rewards, LAYOUT_FRAGMENTREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.fragment_searchresult_layout, LAYOUT_FRAGMENTSEARCHRESULTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.item_activity_book, LAYOUT_ITEMACTIVITYBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.item_book_detail_recommend, LAYOUT_ITEMBOOKDETAILRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.item_book_detail_tag, LAYOUT_ITEMBOOKDETAILTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.item_book_end_recommend_cover, LAYOUT_ITEMBOOKENDRECOMMENDCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.item_change_language, LAYOUT_ITEMCHANGELANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.item_daily_check, LAYOUT_ITEMDAILYCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.item_daily_sign_more_coin, LAYOUT_ITEMDAILYSIGNMORECOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.item_exit_read_recommend_book, LAYOUT_ITEMEXITREADRECOMMENDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.item_feedback, LAYOUT_ITEMFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.item_new_update_book, LAYOUT_ITEMNEWUPDATEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.item_read_end_recommend, LAYOUT_ITEMREADENDRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.item_recommend_book_cover, LAYOUT_ITEMRECOMMENDBOOKCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.item_search_hot, LAYOUT_ITEMSEARCHHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.item_search_hot_history, LAYOUT_ITEMSEARCHHOTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.item_task_info, LAYOUT_ITEMTASKINFO);
    // Resources in the layout_ group are keyed like any other. Only the resource name starts with
    // "layout_"; the key is still the integer resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.layout_book_end_recommend, LAYOUT_LAYOUTBOOKENDRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.layout_book_type, LAYOUT_LAYOUTBOOKTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.layout_del_account_submitted, LAYOUT_LAYOUTDELACCOUNTSUBMITTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.layout_float_icon, LAYOUT_LAYOUTFLOATICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.layout_headpage, LAYOUT_LAYOUTHEADPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.layout_latest_read_book, LAYOUT_LAYOUTLATESTREADBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.layout_library_login_hint, LAYOUT_LAYOUTLIBRARYLOGINHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.layout_reader_bottom, LAYOUT_LAYOUTREADERBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.layout_splash_ad, LAYOUT_LAYOUTSPLASHAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.module_activity_download_tip, LAYOUT_MODULEACTIVITYDOWNLOADTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.module_activity_more_setting, LAYOUT_MODULEACTIVITYMORESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.module_activity_pay, LAYOUT_MODULEACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.module_activity_read_more_setting, LAYOUT_MODULEACTIVITYREADMORESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.module_activity_user_wallet, LAYOUT_MODULEACTIVITYUSERWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.module_activity_user_wallet_record, LAYOUT_MODULEACTIVITYUSERWALLETRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.module_activity_view_all, LAYOUT_MODULEACTIVITYVIEWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.module_fragment_main_book_store, LAYOUT_MODULEFRAGMENTMAINBOOKSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.module_layout_feedback, LAYOUT_MODULELAYOUTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.module_layout_send_feedback, LAYOUT_MODULELAYOUTSENDFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.module_view_holder_recommend_book, LAYOUT_MODULEVIEWHOLDERRECOMMENDBOOK);
    // This is the last of 81 puts. If two puts used the same resource id, the later one would
    // replace the earlier one, and the table would end up with fewer than 81 keys.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvavo.novel.R.layout.view_pedding, LAYOUT_VIEWPEDDING);
  }

  /**
   * Returns the other mappers that are consulted together with this one. A new four-element list
   * is built on every call, so changes a caller makes to one result do not show up in the next.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 4 equals the number of add calls below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The data binding library's base-adapters mapper comes first. The three mappers after it
    // belong to other packages, and each has its own layout and variable tables.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.common.config.DataBinderMapperImpl());
    result.add(new com.jess.baselibrary.DataBinderMapperImpl());
    result.add(new com.tellenor.app.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds a binding for a view with a single root in three steps: translate the id through
   * INTERNAL_LAYOUT_ID_LOOKUP, require a non-null tag on the view, and compare that tag with the
   * one string expected for the layout. Example: layoutId = R.layout.activity_main gives 10. A tag
   * of "layout/activity_main_0" returns a new ActivityMainBindingImpl, while a tag of
   * "layout/activity_read_0" throws IllegalArgumentException naming activity_main.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id this table does not hold yields 0, the SparseIntArray default for a missing
    // key. That covers ids from other modules and layouts without bindings.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only values above 0 belong to this module. Any other value skips to the final return null
    // without reading the tag, so a view with no tag is not an error when its layout is handled
    // elsewhere.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here. It stays an Object and is
      // passed to String.equals, so a tag that is not a String never matches and ends at its
      // case's throw.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag throws instead of returning null. This keeps
        // "missing tag" apart from "layout not handled here", which is what null means.
        throw new RuntimeException("view must have a tag");
      }
      // Every case below has the same shape: one expected tag literal, a constructor call that
      // passes component and view, and an IllegalArgumentException that names the layout and
      // repeats the tag it received. Cases match on the local constant, never on the raw resource
      // id.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTDELETED: {
          // Tag literals are "layout/" plus the resource name plus "_0". The match is exact, so
          // "layout/activity_account_deleted_1" or a tag that differs only in letter case falls
          // through to the throw.
          if ("layout/activity_account_deleted_0".equals(tag)) {
            return new ActivityAccountDeletedBindingImpl(component, view);
          }
          // Reached when the view is tagged but with another layout's tag. The message repeats the
          // tag it received, which shows which layout the view came from.
          throw new IllegalArgumentException("The tag for activity_account_deleted is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTMANAGE: {
          if ("layout/activity_account_manage_0".equals(tag)) {
            return new ActivityAccountManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAD: {
          if ("layout/activity_ad_0".equals(tag)) {
            return new ActivityAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMON: {
          if ("layout/activity_common_0".equals(tag)) {
            return new ActivityCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDELACCOUNTNOTICE: {
          if ("layout/activity_del_account_notice_0".equals(tag)) {
            return new ActivityDelAccountNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_del_account_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACKDETAIL: {
          if ("layout/activity_feedback_detail_0".equals(tag)) {
            return new ActivityFeedbackDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIBRARYBOOKLIST: {
          if ("layout/activity_library_booklist_0".equals(tag)) {
            return new ActivityLibraryBooklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_library_booklist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINEMAIL: {
          if ("layout/activity_login_email_0".equals(tag)) {
            return new ActivityLoginEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_email is invalid. Received: " + tag);
        }
        // This is the case traced in the method comment: constant 10, expected tag
        // "layout/activity_main_0", result ActivityMainBindingImpl.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYWEBVIEW: {
          if ("layout/activity_pay_webview_0".equals(tag)) {
            return new ActivityPayWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_webview is invalid. Received: " + tag);
        }
        // The activity_read case accepts only "layout/activity_read_0". A view tagged
        // "layout/activity_read_last_ui_0" that is passed with the activity_read id throws here
        // instead of being bound by the other class.
        case  LAYOUT_ACTIVITYREAD: {
          if ("layout/activity_read_0".equals(tag)) {
            return new ActivityReadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADLASTUI: {
          if ("layout/activity_read_last_ui_0".equals(tag)) {
            return new ActivityReadLastUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_last_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREWARD: {
          if ("layout/activity_reward_0".equals(tag)) {
            return new ActivityRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // activity_test is handled like every other layout in this switch; no case gets special
        // treatment.
        case  LAYOUT_ACTIVITYTEST: {
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        // The resource name ends in "_layout", so the tag reads
        // "layout/book_detail_header_layout_0" and the word layout appears twice; both parts are
        // needed for the match.
        case  LAYOUT_BOOKDETAILHEADERLAYOUT: {
          if ("layout/book_detail_header_layout_0".equals(tag)) {
            return new BookDetailHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for book_detail_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOTRECOMMENDBOOK: {
          if ("layout/dot_recommend_book_0".equals(tag)) {
            return new DotRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dot_recommend_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIVITY: {
          if ("layout/fragment_activity_0".equals(tag)) {
            return new FragmentActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBONUSRECORD: {
          if ("layout/fragment_bonus_record_0".equals(tag)) {
            return new FragmentBonusRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bonus_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKDETAIL: {
          if ("layout/fragment_book_detail_0".equals(tag)) {
            return new FragmentBookDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKINTRO: {
          if ("layout/fragment_book_intro_0".equals(tag)) {
            return new FragmentBookIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_intro is invalid. Received: " + tag);
        }
        // fragment_bookcatalog and fragment_bookcatalog2 have separate cases. Passing the id of
        // one with the tag of the other throws in whichever case the id selects.
        case  LAYOUT_FRAGMENTBOOKCATALOG: {
          if ("layout/fragment_bookcatalog_0".equals(tag)) {
            return new FragmentBookcatalogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookcatalog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKCATALOG2: {
          if ("layout/fragment_bookcatalog2_0".equals(tag)) {
            return new FragmentBookcatalog2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookcatalog2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKSHELF: {
          if ("layout/fragment_bookshelf_0".equals(tag)) {
            return new FragmentBookshelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookshelf is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGELANGUAGE: {
          if ("layout/fragment_change_language_0".equals(tag)) {
            return new FragmentChangeLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCOVER: {
          if ("layout/fragment_discover_0".equals(tag)) {
            return new FragmentDiscoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discover is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXITREADRECOMMENDBOOK: {
          if ("layout/fragment_exit_read_recommend_book_0".equals(tag)) {
            return new FragmentExitReadRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exit_read_recommend_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGETTASKCOIN: {
          if ("layout/fragment_get_task_coin_0".equals(tag)) {
            return new FragmentGetTaskCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_get_task_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTTOOLBAR: {
          if ("layout/fragment_list_toolbar_0".equals(tag)) {
            return new FragmentListToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_toolbar is invalid. Received: " + tag);
        }
        // The fragment_login case rejects "layout/fragment_login_new_0", because equals compares
        // whole strings and not prefixes.
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINNEW: {
          if ("layout/fragment_login_new_0".equals(tag)) {
            return new FragmentLoginNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMERGEASSETS: {
          if ("layout/fragment_merge_assets_0".equals(tag)) {
            return new FragmentMergeAssetsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_merge_assets is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREADERLOGIN: {
          if ("layout/fragment_reader_login_0".equals(tag)) {
            return new FragmentReaderLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reader_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECHARGEPENDINGRETRY: {
          if ("layout/fragment_recharge_pending_retry_0".equals(tag)) {
            return new FragmentRechargePendingRetryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recharge_pending_retry is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMENDBOOK: {
          if ("layout/fragment_recommend_book_0".equals(tag)) {
            return new FragmentRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMENDBOOKINFO: {
          if ("layout/fragment_recommend_book_info_0".equals(tag)) {
            return new FragmentRecommendBookInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_book_info is invalid. Received: " + tag);
        }
        // The tag literal keeps the resource's own spelling, "fragment_recylerview". A view tagged
        // any other way fails this check.
        case  LAYOUT_FRAGMENTRECYLERVIEW: {
          if ("layout/fragment_recylerview_0".equals(tag)) {
            return new FragmentRecylerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recylerview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESTORETIP: {
          if ("layout/fragment_restore_tip_0".equals(tag)) {
            return new FragmentRestoreTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_restore_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDRULES: {
          if ("layout/fragment_reward_rules_0".equals(tag)) {
            return new FragmentRewardRulesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDS: {
          if ("layout/fragment_rewards_0".equals(tag)) {
            return new FragmentRewardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rewards is invalid. Received: " + tag);
        }
        // fragment_search and fragment_searchresult_layout share a prefix but have separate
        // constants, 44 and 45, and separate tag literals. Each case accepts only its own.
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHRESULTLAYOUT: {
          if ("layout/fragment_searchresult_layout_0".equals(tag)) {
            return new FragmentSearchresultLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_searchresult_layout is invalid. Received: " + tag);
        }
        // Cases for the item_ layouts follow, in the same order as their constants, 46 to 60.
        case  LAYOUT_ITEMACTIVITYBOOK: {
          if ("layout/item_activity_book_0".equals(tag)) {
            return new ItemActivityBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_activity_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKDETAILRECOMMEND: {
          if ("layout/item_book_detail_recommend_0".equals(tag)) {
            return new ItemBookDetailRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_detail_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKDETAILTAG: {
          if ("layout/item_book_detail_tag_0".equals(tag)) {
            return new ItemBookDetailTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_detail_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKENDRECOMMENDCOVER: {
          if ("layout/item_book_end_recommend_cover_0".equals(tag)) {
            return new ItemBookEndRecommendCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_end_recommend_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANGELANGUAGE: {
          if ("layout/item_change_language_0".equals(tag)) {
            return new ItemChangeLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_change_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAILYCHECK: {
          if ("layout/item_daily_check_0".equals(tag)) {
            return new ItemDailyCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_daily_check is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAILYSIGNMORECOIN: {
          if ("layout/item_daily_sign_more_coin_0".equals(tag)) {
            return new ItemDailySignMoreCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_daily_sign_more_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXITREADRECOMMENDBOOK: {
          if ("layout/item_exit_read_recommend_book_0".equals(tag)) {
            return new ItemExitReadRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_exit_read_recommend_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACK: {
          if ("layout/item_feedback_0".equals(tag)) {
            return new ItemFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWUPDATEBOOK: {
          if ("layout/item_new_update_book_0".equals(tag)) {
            return new ItemNewUpdateBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_update_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREADENDRECOMMEND: {
          if ("layout/item_read_end_recommend_0".equals(tag)) {
            return new ItemReadEndRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_read_end_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDBOOKCOVER: {
          if ("layout/item_recommend_book_cover_0".equals(tag)) {
            return new ItemRecommendBookCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_book_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHHOT: {
          if ("layout/item_search_hot_0".equals(tag)) {
            return new ItemSearchHotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_hot is invalid. Received: " + tag);
        }
        // item_search_hot_history is its own layout. Its tag is not confused with
        // "layout/item_search_hot_0" from the case just above, because the match is exact.
        case  LAYOUT_ITEMSEARCHHOTHISTORY: {
          if ("layout/item_search_hot_history_0".equals(tag)) {
            return new ItemSearchHotHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_hot_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKINFO: {
          if ("layout/item_task_info_0".equals(tag)) {
            return new ItemTaskInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_info is invalid. Received: " + tag);
        }
        // The resource name starts with layout_, so the expected tag starts with "layout/layout_";
        // the first "layout/" is the tag prefix shared by every case.
        case  LAYOUT_LAYOUTBOOKENDRECOMMEND: {
          if ("layout/layout_book_end_recommend_0".equals(tag)) {
            return new LayoutBookEndRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_book_end_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOOKTYPE: {
          if ("layout/layout_book_type_0".equals(tag)) {
            return new LayoutBookTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_book_type is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDELACCOUNTSUBMITTED: {
          if ("layout/layout_del_account_submitted_0".equals(tag)) {
            return new LayoutDelAccountSubmittedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_del_account_submitted is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFLOATICON: {
          if ("layout/layout_float_icon_0".equals(tag)) {
            return new LayoutFloatIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_float_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHEADPAGE: {
          if ("layout/layout_headpage_0".equals(tag)) {
            return new LayoutHeadpageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_headpage is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLATESTREADBOOK: {
          if ("layout/layout_latest_read_book_0".equals(tag)) {
            return new LayoutLatestReadBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_latest_read_book is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIBRARYLOGINHINT: {
          if ("layout/layout_library_login_hint_0".equals(tag)) {
            return new LayoutLibraryLoginHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_library_login_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREADERBOTTOM: {
          if ("layout/layout_reader_bottom_0".equals(tag)) {
            return new LayoutReaderBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reader_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSPLASHAD: {
          if ("layout/layout_splash_ad_0".equals(tag)) {
            return new LayoutSplashAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_splash_ad is invalid. Received: " + tag);
        }
        // Cases for the module_ layouts follow, constants 70 to 80. They differ from the others
        // only in the names they check and construct.
        case  LAYOUT_MODULEACTIVITYDOWNLOADTIP: {
          if ("layout/module_activity_download_tip_0".equals(tag)) {
            return new ModuleActivityDownloadTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_download_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYMORESETTING: {
          if ("layout/module_activity_more_setting_0".equals(tag)) {
            return new ModuleActivityMoreSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_more_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYPAY: {
          if ("layout/module_activity_pay_0".equals(tag)) {
            return new ModuleActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYREADMORESETTING: {
          if ("layout/module_activity_read_more_setting_0".equals(tag)) {
            return new ModuleActivityReadMoreSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_read_more_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYUSERWALLET: {
          if ("layout/module_activity_user_wallet_0".equals(tag)) {
            return new ModuleActivityUserWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_user_wallet is invalid. Received: " + tag);
        }
        // module_activity_user_wallet_record (75) and module_activity_user_wallet (74) have
        // separate binding classes. Passing the id of one with the tag of the other throws.
        case  LAYOUT_MODULEACTIVITYUSERWALLETRECORD: {
          if ("layout/module_activity_user_wallet_record_0".equals(tag)) {
            return new ModuleActivityUserWalletRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_user_wallet_record is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEACTIVITYVIEWALL: {
          if ("layout/module_activity_view_all_0".equals(tag)) {
            return new ModuleActivityViewAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_activity_view_all is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEFRAGMENTMAINBOOKSTORE: {
          if ("layout/module_fragment_main_book_store_0".equals(tag)) {
            return new ModuleFragmentMainBookStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_fragment_main_book_store is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULELAYOUTFEEDBACK: {
          if ("layout/module_layout_feedback_0".equals(tag)) {
            return new ModuleLayoutFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_layout_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULELAYOUTSENDFEEDBACK: {
          if ("layout/module_layout_send_feedback_0".equals(tag)) {
            return new ModuleLayoutSendFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_layout_send_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULEVIEWHOLDERRECOMMENDBOOK: {
          if ("layout/module_view_holder_recommend_book_0".equals(tag)) {
            return new ModuleViewHolderRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_view_holder_recommend_book is invalid. Received: " + tag);
        }
        // This is the last case, for constant 81. The resource name view_pedding is used as
        // spelled in the tag, the message and the class name.
        case  LAYOUT_VIEWPEDDING: {
          if ("layout/view_pedding_0".equals(tag)) {
            return new ViewPeddingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pedding is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in this module's table. Every value the table can
    // return has a case above that either returns or throws.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views; only the first view's tag is checked.
   * The switch has no cases, so for any layout of this module the method either throws because the
   * tag is missing or returns null. None of these layouts is ever bound through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, which also keeps the read
    // of views[0] below in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method: a layout id from another module gives 0 and
    // goes straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; any tags on later views in the array are ignored.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a known layout with an untagged first view throws instead
        // of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // The switch is empty, so a known layout id with a tagged first view leaves it without
      // matching and reaches the null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Works in the reverse direction: turns a tag such as "layout/activity_main_0" back into
   * R.layout.activity_main. The result is the resource id, not the local constant from 1 to 81, so
   * it is the kind of id getDataBinder takes.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag gives 0, the same answer as a tag the map does not contain.
      return 0;
    }
    // The first call here loads InnerLayoutIdLookup and builds its map. getDataBinder does not use
    // this map, so code that only calls getDataBinder never builds it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only on a hit. A miss returns 0 instead of throwing NullPointerException
    // from unboxing a null Integer.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a bindable-variable id: 0 gives "_all", 1 gives "bookInfo" and 2 gives "tagName". Any
   * other id, negative ones included, gives null, because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here is what initializes InnerBrLookup and fills its table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A nested holder class, so the table is built only when convertBrIdToString first runs. The JVM
   * initializes a static nested class on first use, and that initialization runs only once even if
   * several threads call at the same moment.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 3 equals the number of puts below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Unlike the layout table, this table starts at key 0 and 0 is a real entry. A null result,
      // not 0, is what marks a miss here.
      sKeys.put(0, "_all");
      sKeys.put(1, "bookInfo");
      sKeys.put(2, "tagName");
    }
  }

  /**
   * Holds the map from tag to resource id, built on the first getLayoutId call. Its keys are the
   * same strings that getDataBinder's cases compare against, and for each layout the key here and
   * the literal in its case must stay identical, or the two methods will disagree about the
   * layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(81) rounds its table up to 128 buckets, and with the default load factor of 0.75 the
     * resize threshold is 96. The 81 entries below stay under that, so filling the map never
     * triggers a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(81);

    static {
      // Values are raw R.layout ids, the same keys INTERNAL_LAYOUT_ID_LOOKUP uses, so the id found
      // for a tag can be passed straight to getDataBinder.
      sKeys.put("layout/activity_account_deleted_0", com.pelvavo.novel.R.layout.activity_account_deleted);
      sKeys.put("layout/activity_account_manage_0", com.pelvavo.novel.R.layout.activity_account_manage);
      sKeys.put("layout/activity_ad_0", com.pelvavo.novel.R.layout.activity_ad);
      sKeys.put("layout/activity_common_0", com.pelvavo.novel.R.layout.activity_common);
      sKeys.put("layout/activity_del_account_notice_0", com.pelvavo.novel.R.layout.activity_del_account_notice);
      sKeys.put("layout/activity_feedback_detail_0", com.pelvavo.novel.R.layout.activity_feedback_detail);
      sKeys.put("layout/activity_library_booklist_0", com.pelvavo.novel.R.layout.activity_library_booklist);
      sKeys.put("layout/activity_login_0", com.pelvavo.novel.R.layout.activity_login);
      sKeys.put("layout/activity_login_email_0", com.pelvavo.novel.R.layout.activity_login_email);
      // Example: getLayoutId("layout/activity_main_0") returns R.layout.activity_main, and
      // getDataBinder turns that id into constant 10 and an ActivityMainBindingImpl.
      sKeys.put("layout/activity_main_0", com.pelvavo.novel.R.layout.activity_main);
      sKeys.put("layout/activity_pay_webview_0", com.pelvavo.novel.R.layout.activity_pay_webview);
      sKeys.put("layout/activity_read_0", com.pelvavo.novel.R.layout.activity_read);
      sKeys.put("layout/activity_read_last_ui_0", com.pelvavo.novel.R.layout.activity_read_last_ui);
      sKeys.put("layout/activity_reward_0", com.pelvavo.novel.R.layout.activity_reward);
      sKeys.put("layout/activity_search_0", com.pelvavo.novel.R.layout.activity_search);
      sKeys.put("layout/activity_splash_0", com.pelvavo.novel.R.layout.activity_splash);
      sKeys.put("layout/activity_test_0", com.pelvavo.novel.R.layout.activity_test);
      sKeys.put("layout/book_detail_header_layout_0", com.pelvavo.novel.R.layout.book_detail_header_layout);
      sKeys.put("layout/dot_recommend_book_0", com.pelvavo.novel.R.layout.dot_recommend_book);
      sKeys.put("layout/fragment_activity_0", com.pelvavo.novel.R.layout.fragment_activity);
      sKeys.put("layout/fragment_bonus_record_0", com.pelvavo.novel.R.layout.fragment_bonus_record);
      sKeys.put("layout/fragment_book_detail_0", com.pelvavo.novel.R.layout.fragment_book_detail);
      sKeys.put("layout/fragment_book_intro_0", com.pelvavo.novel.R.layout.fragment_book_intro);
      // Both catalog tags are separate keys. A HashMap compares whole strings, so
      // "layout/fragment_bookcatalog_0" never returns the id of fragment_bookcatalog2.
      sKeys.put("layout/fragment_bookcatalog_0", com.pelvavo.novel.R.layout.fragment_bookcatalog);
      sKeys.put("layout/fragment_bookcatalog2_0", com.pelvavo.novel.R.layout.fragment_bookcatalog2);
      sKeys.put("layout/fragment_bookshelf_0", com.pelvavo.novel.R.layout.fragment_bookshelf);
      sKeys.put("layout/fragment_change_language_0", com.pelvavo.novel.R.layout.fragment_change_language);
      sKeys.put("layout/fragment_discover_0", com.pelvavo.novel.R.layout.fragment_discover);
      sKeys.put("layout/fragment_exit_read_recommend_book_0", com.pelvavo.novel.R.layout.fragment_exit_read_recommend_book);
      sKeys.put("layout/fragment_get_task_coin_0", com.pelvavo.novel.R.layout.fragment_get_task_coin);
      sKeys.put("layout/fragment_list_toolbar_0", com.pelvavo.novel.R.layout.fragment_list_toolbar);
      sKeys.put("layout/fragment_login_0", com.pelvavo.novel.R.layout.fragment_login);
      sKeys.put("layout/fragment_login_new_0", com.pelvavo.novel.R.layout.fragment_login_new);
      sKeys.put("layout/fragment_merge_assets_0", com.pelvavo.novel.R.layout.fragment_merge_assets);
      sKeys.put("layout/fragment_profile_0", com.pelvavo.novel.R.layout.fragment_profile);
      sKeys.put("layout/fragment_reader_login_0", com.pelvavo.novel.R.layout.fragment_reader_login);
      sKeys.put("layout/fragment_recharge_pending_retry_0", com.pelvavo.novel.R.layout.fragment_recharge_pending_retry);
      sKeys.put("layout/fragment_recommend_book_0", com.pelvavo.novel.R.layout.fragment_recommend_book);
      sKeys.put("layout/fragment_recommend_book_info_0", com.pelvavo.novel.R.layout.fragment_recommend_book_info);
      sKeys.put("layout/fragment_recylerview_0", com.pelvavo.novel.R.layout.fragment_recylerview);
      sKeys.put("layout/fragment_restore_tip_0", com.pelvavo.novel.R.layout.fragment_restore_tip);
      sKeys.put("layout/fragment_reward_rules_0", com.pelvavo.novel.R.layout.fragment_reward_rules);
      sKeys.put("layout/fragment_rewards_0", com.pelvavo.novel.R.layout.fragment_rewards);
      sKeys.put("layout/fragment_search_0", com.pelvavo.novel.R.layout.fragment_search);
      sKeys.put("layout/fragment_searchresult_layout_0", com.pelvavo.novel.R.layout.fragment_searchresult_layout);
      sKeys.put("layout/item_activity_book_0", com.pelvavo.novel.R.layout.item_activity_book);
      sKeys.put("layout/item_book_detail_recommend_0", com.pelvavo.novel.R.layout.item_book_detail_recommend);
      sKeys.put("layout/item_book_detail_tag_0", com.pelvavo.novel.R.layout.item_book_detail_tag);
      sKeys.put("layout/item_book_end_recommend_cover_0", com.pelvavo.novel.R.layout.item_book_end_recommend_cover);
      sKeys.put("layout/item_change_language_0", com.pelvavo.novel.R.layout.item_change_language);
      sKeys.put("layout/item_daily_check_0", com.pelvavo.novel.R.layout.item_daily_check);
      sKeys.put("layout/item_daily_sign_more_coin_0", com.pelvavo.novel.R.layout.item_daily_sign_more_coin);
      sKeys.put("layout/item_exit_read_recommend_book_0", com.pelvavo.novel.R.layout.item_exit_read_recommend_book);
      sKeys.put("layout/item_feedback_0", com.pelvavo.novel.R.layout.item_feedback);
      sKeys.put("layout/item_new_update_book_0", com.pelvavo.novel.R.layout.item_new_update_book);
      sKeys.put("layout/item_read_end_recommend_0", com.pelvavo.novel.R.layout.item_read_end_recommend);
      sKeys.put("layout/item_recommend_book_cover_0", com.pelvavo.novel.R.layout.item_recommend_book_cover);
      sKeys.put("layout/item_search_hot_0", com.pelvavo.novel.R.layout.item_search_hot);
      sKeys.put("layout/item_search_hot_history_0", com.pelvavo.novel.R.layout.item_search_hot_history);
      sKeys.put("layout/item_task_info_0", com.pelvavo.novel.R.layout.item_task_info);
      // Keys in the layout_ group begin "layout/layout_", matching the literals in their
      // getDataBinder cases.
      sKeys.put("layout/layout_book_end_recommend_0", com.pelvavo.novel.R.layout.layout_book_end_recommend);
      sKeys.put("layout/layout_book_type_0", com.pelvavo.novel.R.layout.layout_book_type);
      sKeys.put("layout/layout_del_account_submitted_0", com.pelvavo.novel.R.layout.layout_del_account_submitted);
      sKeys.put("layout/layout_float_icon_0", com.pelvavo.novel.R.layout.layout_float_icon);
      sKeys.put("layout/layout_headpage_0", com.pelvavo.novel.R.layout.layout_headpage);
      sKeys.put("layout/layout_latest_read_book_0", com.pelvavo.novel.R.layout.layout_latest_read_book);
      sKeys.put("layout/layout_library_login_hint_0", com.pelvavo.novel.R.layout.layout_library_login_hint);
      sKeys.put("layout/layout_reader_bottom_0", com.pelvavo.novel.R.layout.layout_reader_bottom);
      sKeys.put("layout/layout_splash_ad_0", com.pelvavo.novel.R.layout.layout_splash_ad);
      sKeys.put("layout/module_activity_download_tip_0", com.pelvavo.novel.R.layout.module_activity_download_tip);
      sKeys.put("layout/module_activity_more_setting_0", com.pelvavo.novel.R.layout.module_activity_more_setting);
      sKeys.put("layout/module_activity_pay_0", com.pelvavo.novel.R.layout.module_activity_pay);
      sKeys.put("layout/module_activity_read_more_setting_0", com.pelvavo.novel.R.layout.module_activity_read_more_setting);
      sKeys.put("layout/module_activity_user_wallet_0", com.pelvavo.novel.R.layout.module_activity_user_wallet);
      sKeys.put("layout/module_activity_user_wallet_record_0", com.pelvavo.novel.R.layout.module_activity_user_wallet_record);
      sKeys.put("layout/module_activity_view_all_0", com.pelvavo.novel.R.layout.module_activity_view_all);
      sKeys.put("layout/module_fragment_main_book_store_0", com.pelvavo.novel.R.layout.module_fragment_main_book_store);
      sKeys.put("layout/module_layout_feedback_0", com.pelvavo.novel.R.layout.module_layout_feedback);
      sKeys.put("layout/module_layout_send_feedback_0", com.pelvavo.novel.R.layout.module_layout_send_feedback);
      sKeys.put("layout/module_view_holder_recommend_book_0", com.pelvavo.novel.R.layout.module_view_holder_recommend_book);
      // This is the last of 81 entries. A repeated key would replace the earlier value and leave
      // the map with fewer than 81 entries, so each tag here has to be unique.
      sKeys.put("layout/view_pedding_0", com.pelvavo.novel.R.layout.view_pedding);
    }
  }
}
