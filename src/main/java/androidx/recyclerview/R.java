package androidx.recyclerview;

public final class R
{
    private R() {
    }
    
    public static final class attr
    {
        public static final int fastScrollEnabled;
        public static final int fastScrollHorizontalThumbDrawable;
        public static final int fastScrollHorizontalTrackDrawable;
        public static final int fastScrollVerticalThumbDrawable;
        public static final int fastScrollVerticalTrackDrawable;
        public static final int layoutManager;
        public static final int recyclerViewStyle = 2130970165;
        public static final int reverseLayout;
        public static final int spanCount;
        public static final int stackFromEnd;
        
        private attr() {
        }
        
        static {
            fastScrollEnabled = 2130969225;
            fastScrollHorizontalThumbDrawable = 2130969226;
            fastScrollHorizontalTrackDrawable = 2130969227;
            fastScrollVerticalThumbDrawable = 2130969228;
            fastScrollVerticalTrackDrawable = 2130969229;
            layoutManager = 2130969736;
            reverseLayout = 2130970172;
            spanCount = 2130970395;
            stackFromEnd = 2130970424;
        }
    }
    
    public static final class dimen
    {
        public static final int fastscroll_default_thickness = 2131166495;
        public static final int fastscroll_margin = 2131166496;
        public static final int fastscroll_minimum_range = 2131166497;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166560;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131166561;
        public static final int item_touch_helper_swipe_escape_velocity = 2131166562;
        
        private dimen() {
        }
    }
    
    public static final class id
    {
        public static final int item_touch_helper_previous_elevation = 2131362823;
        
        private id() {
        }
    }
    
    public static final class styleable
    {
        public static final int RecyclerView_android_clipToPadding;
        public static final int RecyclerView_android_descendantFocusability;
        public static final int RecyclerView_android_orientation;
        public static final int RecyclerView_fastScrollEnabled;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable;
        public static final int RecyclerView_layoutManager;
        public static final int RecyclerView_reverseLayout;
        public static final int RecyclerView_spanCount;
        public static final int RecyclerView_stackFromEnd;
        public static final int[] RecyclerView;
        
        private styleable() {
        }
        
        static {
            RecyclerView_android_clipToPadding = 1;
            RecyclerView_android_descendantFocusability = 2;
            RecyclerView_android_orientation = 0;
            RecyclerView_fastScrollEnabled = 3;
            RecyclerView_fastScrollHorizontalThumbDrawable = 4;
            RecyclerView_fastScrollHorizontalTrackDrawable = 5;
            RecyclerView_fastScrollVerticalThumbDrawable = 6;
            RecyclerView_fastScrollVerticalTrackDrawable = 7;
            RecyclerView_layoutManager = 8;
            RecyclerView_reverseLayout = 9;
            RecyclerView_spanCount = 10;
            RecyclerView_stackFromEnd = 11;
            RecyclerView = new int[] { 16842948, 16842987, 16842993, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969736, 2130970172, 2130970395, 2130970424 };
        }
    }
}
