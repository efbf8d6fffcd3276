/*
 * Keeps a static pool of activity beans for three display positions and hands them out in
 * rotation. Each position has two lists: one for beans whose tipsType is 0 and one for all others.
 * The boolean isShowing passed to the remove and next methods picks the first list when true and
 * the second when false. loadBeans empties the lists and refills them, sending each bean through
 * the add methods. nextBean and the next methods then walk one cursor per list, wrapping at the
 * end, and removal by index or by marketingId keeps each cursor inside its list.
 */
package app.ui;

import android.os.SystemClock;
import android.text.TextUtils;

import com.github.bean.operation.ActivityDataBean;

import com.pelvavo.baselibrary.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

import book.BookUtil;

public class ActivityDataPool {

    /**
     * There are two lists per position: the lists named Items hold beans with tipsType 0 and the
     * TipsItems lists hold the rest. A bean listed under several positions is the same object in
     * each list.
     */
    private static final List<ActivityDataBean> position1Items = new ArrayList<>();
    private static final List<ActivityDataBean> position1TipsItems = new ArrayList<>();
    private static final List<ActivityDataBean> position2Items = new ArrayList<>();
    private static final List<ActivityDataBean> position2TipsItems = new ArrayList<>();
    private static final List<ActivityDataBean> position3Items = new ArrayList<>();
    private static final List<ActivityDataBean> position3TipsItems = new ArrayList<>();
    /**
     * Each cursor is the index of the bean its list hands out next. The next, remove and load
     * methods set it back to 0 once it reaches the size of its list.
     */
    private static int position1Index = 0;
    private static int position1TipsIndex = 0;
    private static int position2Index = 0;
    private static int position2TipsIndex = 0;
    private static int position3Index = 0;
    private static int position3TipsIndex = 0;

    /**
     * Files a bean under position 1 only when isShow is 1, and any other value drops it. tipsType
     * 0 sends it to the regular list and every other value to the tips list. Beans are appended,
     * so they rotate in the order they were added; a null bean throws NullPointerException.
     */
    public static void addPosition1Bean(ActivityDataBean data) {
        if (data.isShow == 1) {
            if (data.tipsType == 0) {
                position1Items.add(data);
            } else {
                position1TipsItems.add(data);
            }
        }
    }

    /**
     * Same routing as addPosition1Bean, for the position 2 lists.
     */
    public static void addPosition2Bean(ActivityDataBean data) {
        if (data.isShow == 1) {
            if (data.tipsType == 0) {
                position2Items.add(data);
            } else {
                position2TipsItems.add(data);
            }
        }
    }

    /**
     * Same routing as addPosition1Bean, for the position 3 lists.
     */
    public static void addPosition3Bean(ActivityDataBean data) {
        if (data.isShow == 1) {
            if (data.tipsType == 0) {
                position3Items.add(data);
            } else {
                position3TipsItems.add(data);
            }
        }
    }

    /**
     * Removes index pos from the regular list when isShowing is true, otherwise from the tips
     * list; pos must be valid there or ArrayList throws IndexOutOfBoundsException. A cursor now at
     * or past the end goes back to 0. For example, with the cursor at 2 over three beans, removing
     * index 2 leaves two beans and the first is handed out next.
     */
    public static void removePosition1Bean(int pos, boolean isShowing) {
        if (isShowing) {
            position1Items.remove(pos);
            if (position1Index >= position1Items.size()) {
                position1Index = 0;
            }
        } else {
            position1TipsItems.remove(pos);
            if (position1TipsIndex >= position1TipsItems.size()) {
                position1TipsIndex = 0;
            }
        }
    }

    /**
     * Same removal and cursor reset as removePosition1Bean, for position 2.
     */
    public static void removePosition2Bean(int pos, boolean isShowing) {
        if (isShowing) {
            position2Items.remove(pos);
            if (position2Index >= position2Items.size()) {
                position2Index = 0;
            }
        } else {
            position2TipsItems.remove(pos);
            if (position2TipsIndex >= position2TipsItems.size()) {
                position2TipsIndex = 0;
            }
        }
    }

    /**
     * Same removal and cursor reset as removePosition1Bean, for position 3.
     */
    public static void removePosition3Bean(int pos, boolean isShowing) {
        if (isShowing) {
            position3Items.remove(pos);
            if (position3Index >= position3Items.size()) {
                position3Index = 0;
            }
        } else {
            position3TipsItems.remove(pos);
            if (position3TipsIndex >= position3TipsItems.size()) {
                position3TipsIndex = 0;
            }
        }
    }

    /**
     * Returns the bean under the chosen list's cursor and moves the cursor on by one, wrapping to
     * 0 after the last bean, so repeated calls cycle through the list. With three beans and the
     * cursor at 2, the call returns the third bean and the cursor becomes 0. An empty list, or a
     * cursor past the end, gives null and leaves the cursor alone.
     */
    public static ActivityDataBean nextPosition1Bean(boolean isShowing) {
        if (isShowing) {
            if (CollectionUtils2.isNotEmpty(position1Items) && position1Items.size() > position1Index) {
                ActivityDataBean bean = position1Items.get(position1Index);
                position1Index++;
                if (position1Index >= position1Items.size()) {
                    position1Index = 0;
                }
                return bean;
            }
        } else {
            if (CollectionUtils2.isNotEmpty(position1TipsItems) && position1TipsItems.size() > position1TipsIndex) {
                ActivityDataBean bean = position1TipsItems.get(position1TipsIndex);
                position1TipsIndex++;
                if (position1TipsIndex >= position1TipsItems.size()) {
                    position1TipsIndex = 0;
                }
                return bean;
            }
        }
        return null;
    }

    /**
     * Same rotation as nextPosition1Bean, over the position 2 lists.
     */
    public static ActivityDataBean nextPosition2Bean(boolean isShowing) {
        if (isShowing) {
            if (CollectionUtils2.isNotEmpty(position2Items) && position2Items.size() > position2Index) {
                ActivityDataBean bean = position2Items.get(position2Index);
                position2Index++;
                if (position2Index >= position2Items.size()) {
                    position2Index = 0;
                }
                return bean;
            }
        } else {
            if (CollectionUtils2.isNotEmpty(position2TipsItems) && position2TipsItems.size() > position2TipsIndex) {
                ActivityDataBean bean = position2TipsItems.get(position2TipsIndex);
                position2TipsIndex++;
                if (position2TipsIndex >= position2TipsItems.size()) {
                    position2TipsIndex = 0;
                }
                return bean;
            }
        }
        return null;
    }

    /**
     * Same rotation as nextPosition1Bean, over the position 3 lists.
     */
    public static ActivityDataBean nextPosition3Bean(boolean isShowing) {
        if (isShowing) {
            if (CollectionUtils2.isNotEmpty(position3Items) && position3Items.size() > position3Index) {
                ActivityDataBean bean = position3Items.get(position3Index);
                position3Index++;
                if (position3Index >= position3Items.size()) {
                    position3Index = 0;
                }
                return bean;
            }
        } else {
            if (CollectionUtils2.isNotEmpty(position3TipsItems) && position3TipsItems.size() > position3TipsIndex) {
                ActivityDataBean bean = position3TipsItems.get(position3TipsIndex);
                position3TipsIndex++;
                if (position3TipsIndex >= position3TipsItems.size()) {
                    position3TipsIndex = 0;
                }
                return bean;
            }
        }
        return null;
    }

    /**
     * Dispatches to the next method of position 1, 2 or 3, passing isShowing through. Any other
     * pos gives null and moves no cursor.
     */
    public static ActivityDataBean nextBean(int pos, boolean isShowing) {
        if (pos == 1) {
            if (isShowing) {
                return nextPosition1Bean(true);
            } else {
                return nextPosition1Bean(false);
            }
        } else if (pos == 2) {
            if (isShowing) {
                return nextPosition2Bean(true);
            } else {
                return nextPosition2Bean(false);
            }
        } else if (pos == 3) {
            if (isShowing) {
                return nextPosition3Bean(true);
            } else {
                return nextPosition3Bean(false);
            }
        } else {
            return null;
        }
    }

    /**
     * The given list must not be null. Null entries are skipped, and each kept bean is changed in
     * place before it is filed.
     */
    public static void loadBeans(List<ActivityDataBean> list) {
        // Only the lists are emptied; the cursors keep their place in the rotation (see below).
        position1Items.clear();
        position1TipsItems.clear();
        position2Items.clear();
        position2TipsItems.clear();
        position3Items.clear();
        position3TipsItems.clear();

        for (int i = 0; i < list.size(); i++) {
            ActivityDataBean bean = list.get(i);
            if (bean != null) {
                // countDown is read as seconds and turned into an absolute deadline on the
                // SystemClock.elapsedRealtime clock. For example, 30 at an elapsedRealtime of
                // 1,000,000 ms becomes 1,030,000. Values of 0 or less stay as they are, and the
                // conversion happens even for beans that canShow then rejects.
                if (bean.countDown > 0) {
                    bean.countDown = bean.countDown * 1000L + SystemClock.elapsedRealtime();
                }
                // Beans that BookUtil.canShow rejects for their marketingId and frequencyNum go
                // into no position. A bean whose position holds several of 1, 2 and 3 is added to
                // each, and the add methods still apply their isShow and tipsType checks.
                if (BookUtil.canShow(bean.marketingId, bean.frequencyNum)) {
                    if (bean.position.contains(1)) {
                        addPosition1Bean(bean);
                    }
                    if (bean.position.contains(2)) {
                        addPosition2Bean(bean);
                    }
                    if (bean.position.contains(3)) {
                        addPosition3Bean(bean);
                    }
                }
            }
        }
        // A cursor past the end of its new, shorter list starts over, as after a removal;
        // otherwise that position would give null for good.
        position1Index = position1Index >= position1Items.size() ? 0 : position1Index;
        position1TipsIndex = position1TipsIndex >= position1TipsItems.size() ? 0 : position1TipsIndex;
        position2Index = position2Index >= position2Items.size() ? 0 : position2Index;
        position2TipsIndex = position2TipsIndex >= position2TipsItems.size() ? 0 : position2TipsIndex;
        position3Index = position3Index >= position3Items.size() ? 0 : position3Index;
        position3TipsIndex = position3TipsIndex >= position3TipsItems.size() ? 0 : position3TipsIndex;
    }

    /**
     * 按 marketingId 从各位置的列表中移除活动
     *
     * @param marketingId  活动编号
     * @param isAuthorized true 时处理 tipsType 为 0 的列表，否则处理其余列表
     */
    public static void removeByMarketingId(int pos, String marketingId, boolean isAuthorized) {
        // A null or empty id removes nothing.
        if (TextUtils.isEmpty(marketingId)) {
            return;
        }
        // In each of the three chosen lists, only the first bean with a matching marketingId is
        // removed, and later duplicates stay. The removal goes through the remove method, so the
        // cursor is clamped, and the loop stops at once because the list has just shrunk under its
        // index.
        if (isAuthorized) {
            for (int i = 0; i < position1Items.size(); i++) {
                if (TextUtils.equals(marketingId, position1Items.get(i).marketingId)) {
                    removePosition1Bean(i, true);
                    break;
                }
            }
            for (int i = 0; i < position2Items.size(); i++) {
                if (TextUtils.equals(marketingId, position2Items.get(i).marketingId)) {
                    removePosition2Bean(i, true);
                    break;
                }
            }
            for (int i = 0; i < position3Items.size(); i++) {
                if (TextUtils.equals(marketingId, position3Items.get(i).marketingId)) {
                    removePosition3Bean(i, true);
                    break;
                }
            }
        } else {
            for (int i = 0; i < position1TipsItems.size(); i++) {
                if (TextUtils.equals(marketingId, position1TipsItems.get(i).marketingId)) {
                    removePosition1Bean(i, false);
                    break;
                }
            }
            for (int i = 0; i < position2TipsItems.size(); i++) {
                if (TextUtils.equals(marketingId, position2TipsItems.get(i).marketingId)) {
                    removePosition2Bean(i, false);
                    break;
                }
            }
            for (int i = 0; i < position3TipsItems.size(); i++) {
                if (TextUtils.equals(marketingId, position3TipsItems.get(i).marketingId)) {
                    removePosition3Bean(i, false);
                    break;
                }
            }
        }
    }

    /**
     * Empties all six lists but leaves the cursors as they are. The next methods return null on
     * empty lists, and the next loadBeans clamps any cursor past its new list.
     */
    public static void clearAll() {
        position1Items.clear();
        position1TipsItems.clear();
        position2Items.clear();
        position2TipsItems.clear();
        position3Items.clear();
        position3TipsItems.clear();
    }

}
