package com.itheima.wheelpicker;

public final class R {

    public static final class array {
        public static final int WheelArrayDefault = 2130903040;
        public static final int WheelArrayWeek = 2130903041;
    }

    public static final class attr {
        public static final int wheel_atmospheric = 2130969950;
        /**
         * 是否显示curtain
         */
        public static final int wheel_curtain = 2130969951;
        /**
         * 背景
         */
        public static final int wheel_curtain_color = 2130969952;
        public static final int wheel_curved = 2130969953;
        /**
         *   是否循环
         */
        public static final int wheel_cyclic = 2130969954;
        /**
         * 显示的数据
         */
        public static final int wheel_data = 2130969955;
        /**
         *  显示指示器
         */
        public static final int wheel_indicator = 2130969956;
        public static final int wheel_indicator_color = 2130969957;
        /**
         *  指示器的大小
         */
        public static final int wheel_indicator_size = 2130969958;
        public static final int wheel_item_align = 2130969959;
        /**
         *  item的间距
         */
        public static final int wheel_item_space = 2130969960;
        /**
         * 文字颜色
         */
        public static final int wheel_item_text_color = 2130969961;
        /**
         * 文字的大小
         */
        public static final int wheel_item_text_size = 2130969962;
        /**
         * 最大宽度的文字
         */
        public static final int wheel_maximum_width_text = 2130969963;
        /**
         * 最大宽度的文字所处的位置
         */
        public static final int wheel_maximum_width_text_position = 2130969964;
        /**
         * 相同的宽度
         */
        public static final int wheel_same_width = 2130969965;
        /**
         *   选中条目的位置
         */
        public static final int wheel_selected_item_position = 2130969966;
        /**
         * 选中文字的颜色
         */
        public static final int wheel_selected_item_text_color = 2130969967;
        /**
         * 可以显示的条目数
         */
        public static final int wheel_visible_item_count = 2130969968;
    }

    public static final class dimen {
        public static final int WheelIndicatorSize = 2131165184;
        public static final int WheelItemSpace = 2131165185;
        public static final int WheelItemTextSize = 2131165186;
        public static final int WheelMargins = 2131165187;
    }

    public static final class id {
        public static final int center = 2131362026;
        public static final int left = 2131362668;
        public static final int right = 2131362891;
        public static final int wheel_date_picker_day;
        public static final int wheel_date_picker_day_tv;
        public static final int wheel_date_picker_month;
        public static final int wheel_date_picker_month_tv;
        public static final int wheel_date_picker_year;
        public static final int wheel_date_picker_year_tv;

        static {
            wheel_date_picker_day = 2131363388;
            wheel_date_picker_day_tv = 2131363389;
            wheel_date_picker_month = 2131363390;
            wheel_date_picker_month_tv = 2131363391;
            wheel_date_picker_year = 2131363392;
            wheel_date_picker_year_tv = 2131363393;
        }
    }

    public static final class layout {
        public static final int view_wheel_date_picker = 2131558758;
    }

    public static final class string {
        public static final int Day = 2131886080;
        public static final int Month = 2131886081;
        public static final int Year = 2131886083;
    }

    public static final class styleable {
        public static final int[] WheelPicker;
        public static final int WheelPicker_wheel_atmospheric = 0;
        public static final int WheelPicker_wheel_curtain = 1;
        public static final int WheelPicker_wheel_curtain_color = 2;
        public static final int WheelPicker_wheel_curved = 3;
        public static final int WheelPicker_wheel_cyclic = 4;
        public static final int WheelPicker_wheel_data = 5;
        public static final int WheelPicker_wheel_indicator = 6;
        public static final int WheelPicker_wheel_indicator_color = 7;
        public static final int WheelPicker_wheel_indicator_size = 8;
        public static final int WheelPicker_wheel_item_align = 9;
        public static final int WheelPicker_wheel_item_space = 10;
        public static final int WheelPicker_wheel_item_text_color = 11;
        public static final int WheelPicker_wheel_item_text_size = 12;
        public static final int WheelPicker_wheel_maximum_width_text = 13;
        public static final int WheelPicker_wheel_maximum_width_text_position = 14;
        public static final int WheelPicker_wheel_same_width = 15;
        public static final int WheelPicker_wheel_selected_item_position = 16;
        public static final int WheelPicker_wheel_selected_item_text_color = 17;
        public static final int WheelPicker_wheel_visible_item_count = 18;

        static {
            WheelPicker = new int[]{2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961, 2130969962, 2130969963, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968};
        }
    }
}
