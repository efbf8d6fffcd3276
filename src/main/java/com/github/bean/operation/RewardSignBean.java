package com.github.bean.operation;

import java.util.List;

/**
 * The Rewards page's data: the daily check-in week (sign) and the novice and daily tasks (task).
 * The check-in answer fills sign, the task answer fills task.
 */
public class RewardSignBean {
    public SignBean sign;
    public TaskBean task;

    /** The check-in week; autoSignShow is 1 when this answer has just checked the account in. */
    public static class SignBean {
        public int autoSignShow;
        public List<SignListBean> signList;

        /** One day of the week: its date (yyyy-MM-dd), its coins and whether it is checked in (1). */
        public static class SignListBean {
            public String date;
            public String signPrizeAmount;
            public int isSign;
        }
    }

    /** The two task lists, each shown when its flag is 1. */
    public static class TaskBean {
        public int noviceTaskIsShow;
        public int dailyTaskIsShow;
        public List<TaskItemBean> noviceTaskList;
        public List<TaskItemBean> dailyTaskList;

        /**
         * One task: isFinish is 0 to do, 1 done and claimable, 2 claimed; specificType says
         * which page its action opens.
         */
        public static class TaskItemBean {
            public String taskId;
            public int taskType;
            public int specificType;
            public String taskName;
            public String taskDesc;
            public String prizeAmount;
            public int isFinish;
        }
    }
}
