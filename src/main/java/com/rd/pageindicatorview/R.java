package com.rd.pageindicatorview;

public final class R
{
  public static final class id
  {
    public static final int auto = 2131755113;
    public static final int color = 2131755145;
    public static final int drop = 2131755146;
    public static final int fill = 2131755121;
    public static final int horizontal = 2131755132;
    public static final int none = 2131755056;
    public static final int off = 2131755152;
    public static final int on = 2131755153;
    public static final int scale = 2131755147;
    public static final int slide = 2131755148;
    public static final int swap = 2131755149;
    public static final int thinWorm = 2131755150;
    public static final int vertical = 2131755144;
    public static final int worm = 2131755151;
  }
  
  public static final class attr
  {
    public static final int piv_animationDuration = 2130772387;
    public static final int piv_animationType = 2130772388;
    public static final int piv_autoVisibility = 2130772383;
    public static final int piv_count = 2130772377;
    public static final int piv_dynamicCount = 2130772378;
    public static final int piv_interactiveAnimation = 2130772386;
    public static final int piv_orientation = 2130772374;
    public static final int piv_padding = 2130772380;
    public static final int piv_radius = 2130772379;
    public static final int piv_rtl_mode = 2130772389;
    public static final int piv_scaleFactor = 2130772382;
    public static final int piv_select = 2130772376;
    public static final int piv_selectedColor = 2130772385;
    public static final int piv_strokeWidth = 2130772381;
    public static final int piv_unselectedColor = 2130772384;
    public static final int piv_viewPager = 2130772375;
  }
  
  public static final class styleable
  {
    public static final int[] PageIndicatorView = { 2130772374, 2130772375, 2130772376, 2130772377, 2130772378, 2130772379, 2130772380, 2130772381, 2130772382, 2130772383, 2130772384, 2130772385, 2130772386, 2130772387, 2130772388, 2130772389 };
    public static final int PageIndicatorView_piv_animationDuration = 13;
    public static final int PageIndicatorView_piv_animationType = 14;
    public static final int PageIndicatorView_piv_autoVisibility = 9;
    public static final int PageIndicatorView_piv_count = 3;
    public static final int PageIndicatorView_piv_dynamicCount = 4;
    public static final int PageIndicatorView_piv_interactiveAnimation = 12;
    public static final int PageIndicatorView_piv_orientation = 0;
    public static final int PageIndicatorView_piv_padding = 6;
    public static final int PageIndicatorView_piv_radius = 5;
    public static final int PageIndicatorView_piv_rtl_mode = 15;
    public static final int PageIndicatorView_piv_scaleFactor = 8;
    public static final int PageIndicatorView_piv_select = 2;
    public static final int PageIndicatorView_piv_selectedColor = 11;
    public static final int PageIndicatorView_piv_strokeWidth = 7;
    public static final int PageIndicatorView_piv_unselectedColor = 10;
    public static final int PageIndicatorView_piv_viewPager = 1;
  }
}
