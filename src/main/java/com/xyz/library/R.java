package com.xyz.library;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int indicatorColor = 2130968842;
        public static final int indicatorHeight = 2130968843;
        public static final int indicatorPadding = 2130968844;
        public static final int lineColor = 2130968935;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int TabLayout_indicatorColor = 0;
        public static final int TabLayout_indicatorHeight = 1;
        public static final int TabLayout_indicatorPadding = 2;
        public static final int TabLayout_lineColor = 3;
        public static final int TabLayout_tabBackground = 4;
        public static final int TabLayout_tabContentStart = 5;
        public static final int TabLayout_tabGravity = 6;
        public static final int TabLayout_tabIndicatorColor = 7;
        public static final int TabLayout_tabIndicatorHeight = 8;
        public static final int TabLayout_tabMaxWidth = 9;
        public static final int TabLayout_tabMinWidth = 10;
        public static final int TabLayout_tabMode = 11;
        public static final int TabLayout_tabPadding = 12;
        public static final int TabLayout_tabPaddingBottom = 13;
        public static final int TabLayout_tabPaddingEnd = 14;
        public static final int TabLayout_tabPaddingStart = 15;
        public static final int TabLayout_tabPaddingTop = 16;
        public static final int TabLayout_tabSelectedTextColor = 17;
        public static final int TabLayout_tabTextAppearance = 18;
        public static final int TabLayout_tabTextColor = 19;
        public static final int[] TabLayout;

        static {
            TabLayout = new int[]{
                    2130968842, 2130968843, 2130968844, 2130968935,
                    2130969155, 2130969156, 2130969157, 2130969158,
                    2130969159, 2130969160, 2130969161, 2130969162,
                    2130969163, 2130969164, 2130969165, 2130969166,
                    2130969167, 2130969168, 2130969169, 2130969170
            };
        }

        private styleable() {
        }
    }
}
