package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.sdsmdg.harjot.materialshadows.MaterialShadowFrameLayoutWrapper;
import com.fenralin.fast.R;

import common.StringCipher;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainContentBinding implements ViewBinding {
    public final CardView tipAnchorView;

    public final FrameLayout frameFour;

    public final FrameLayout frameOne;

    public final FrameLayout frameThree;

    public final FrameLayout actionTipAnchorView;

    public final ImageView imageEight;

    public final ImageView imageFive;

    public final ImageView imageFour;

    public final ImageView imageNine;

    public final ImageView imageOne;

    public final ImageView imageSeven;

    public final ImageView imageSix;

    public final ImageView imageThree;

    public final ImageView imageTwo;

    public final LinearLayout linearOne;

    public final LinearLayout timerPanel;

    public final LottieAnimationView animationView;

    public final ConstraintLayout bottomPanel;

    public final ConstraintLayout middlePanel;

    public final ConstraintLayout topPanel;

    public final MaterialShadowFrameLayoutWrapper shadowWrapper;
    public final CircularProgressView progressView;
    public final RelativeLayout relativeLayout;
    public final TextView textLabel1;
    public final TextView textLabel2;
    public final TextView timerView;
    public final TextView textLabel4;
    public final TextView textLabel5;
    public final TextView textLabel6;
    public final TextView textLabel7;
    public final TextView speedView;
    public final TextView textLabel9;
    public final TextView textLabel10;
    public final TextView videoTimeView;
    public final TextView textLabel12;
    public final Toolbar toolbar;

    private MainContentBinding(
            LinearLayout rootView,
            ConstraintLayout topPanel,
            ConstraintLayout middlePanel,
            ConstraintLayout bottomPanel,
            CardView card,
            CardView shadowFrame,
            FrameLayout frameOne,
            FrameLayout frameTwo,
            FrameLayout frameThree,
            FrameLayout frameFour,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            ImageView imageFour,
            ImageView imageFive,
            ImageView imageSix,
            ImageView lcImage,
            ImageView imageSeven,
            ImageView imageEight,
            ImageView imageNine,
            LinearLayout linearOne,
            LinearLayout linearTwo,
            LinearLayout toolbar,
            LottieAnimationView animationView,
            LinearLayout contentLayout,
            Toolbar toolbarViewBinding,
            MaterialShadowFrameLayoutWrapper shadowWrapper,
            CircularProgressView progressView,
            RelativeLayout relativeLayout,
            TextView textLabel1,
            TextView xdText,
            TextView textLabel2,
            TextView textLabel3,
            TextView textLabel4,
            TextView textLabel5,
            TextView xwText,
            TextView textLabel6,
            TextView xzText,
            TextView yhText,
            TextView yoText,
            TextView textLabel7,
            TextView textLabel8,
            TextView z3Text,
            TextView z4Text,
            TextView textLabel9,
            TextView textLabel10,
            TextView zeText,
            TextView textLabel11,
            TextView textLabel12) {
        this.rootLayout = rootView;

        this.topPanel = topPanel;

        this.middlePanel = middlePanel;

        this.bottomPanel = bottomPanel;

        this.tipAnchorView = card;

        this.frameOne = frameOne;

        this.actionTipAnchorView = frameTwo;

        this.frameThree = frameThree;

        this.frameFour = frameFour;

        this.imageOne = imageOne;

        this.imageTwo = imageTwo;

        this.imageThree = imageThree;

        this.imageFour = imageFour;

        this.imageFive = imageFive;

        this.imageSix = imageSix;

        this.imageSeven = imageSeven;

        this.imageEight = imageEight;

        this.imageNine = imageNine;

        this.linearOne = linearOne;

        this.timerPanel = linearTwo;

        this.animationView = animationView;

        this.toolbar = toolbarViewBinding;

        this.shadowWrapper = shadowWrapper;
        this.progressView = progressView;
        this.relativeLayout = relativeLayout;
        this.textLabel1 = textLabel1;
        this.textLabel2 = textLabel2;
        this.timerView = textLabel3;
        this.textLabel4 = textLabel4;
        this.textLabel5 = textLabel5;
        this.textLabel6 = textLabel6;
        this.textLabel7 = textLabel7;
        this.speedView = textLabel8;
        this.textLabel9 = textLabel9;
        this.textLabel10 = textLabel10;
        this.videoTimeView = textLabel11;
        this.textLabel12 = textLabel12;
    }

    // Looks up every required child view; throws naming the first missing one.
    public static MainContentBinding bind(View rootView) {
        int id;
        id = R.id.f8;
        ConstraintLayout top = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.f8);
        if (top != null) {
            id = R.id.fa;
            ConstraintLayout mid = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.fa);
            if (mid != null) {
                id = R.id.fb;
                ConstraintLayout bot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.fb);
                if (bot != null) {
                    id = R.id.fc;
                    CardView card = (CardView) ViewBindings.findChildViewById(rootView, R.id.fc);
                    if (card != null) {
                        id = R.id.g6;
                        CardView shadow = (CardView) ViewBindings.findChildViewById(rootView, R.id.g6);
                        if (shadow != null) {
                            id = R.id.il;
                            FrameLayout fl1 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.il);
                            if (fl1 != null) {
                                id = R.id.io;
                                FrameLayout fl2 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.io);
                                if (fl2 != null) {
                                    id = R.id.is;
                                    FrameLayout fl3 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.is);
                                    if (fl3 != null) {
                                        id = R.id.iu;
                                        FrameLayout fl4 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.iu);
                                        if (fl4 != null) {
                                            id = R.id.j9;
                                            ImageView iv1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.j9);
                                            if (iv1 != null) {
                                                id = R.id.kw;
                                                ImageView iv2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.kw);
                                                if (iv2 != null) {
                                                    id = R.id.kz;
                                                    ImageView iv3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.kz);
                                                    if (iv3 != null) {
                                                        id = R.id.l3;
                                                        ImageView iv4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.l3);
                                                        if (iv4 != null) {
                                                            id = R.id.l6;
                                                            ImageView iv5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.l6);
                                                            if (iv5 != null) {
                                                                id = R.id.l_;
                                                                ImageView iv6 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.l_);
                                                                if (iv6 != null) {
                                                                    id = R.id.lc;
                                                                    ImageView iv7 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.lc);
                                                                    if (iv7 != null) {
                                                                        id = R.id.li;
                                                                        ImageView iv8 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.li);
                                                                        if (iv8 != null) {
                                                                            id = R.id.lm;
                                                                            ImageView iv9 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.lm);
                                                                            if (iv9 != null) {
                                                                                id = R.id.lp;
                                                                                ImageView iv10 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.lp);
                                                                                if (iv10 != null) {
                                                                                    id = R.id.mf;
                                                                                    LinearLayout l1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mf);
                                                                                    if (l1 != null) {
                                                                                        id = R.id.mh;
                                                                                        LinearLayout l2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mh);
                                                                                        if (l2 != null) {
                                                                                            id = R.id.mp;
                                                                                            LinearLayout l3 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mp);
                                                                                            if (l3 != null) {
                                                                                                id = R.id.n5;
                                                                                                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.n5);
                                                                                                if (lottieAnimationView != null) {
                                                                                                    LinearLayout contentLayout = (LinearLayout) rootView;

                                                                                                    id = R.id.n8;
                                                                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.n8);
                                                                                                    if (toolbar != null) {
                                                                                                        id = R.id.o_;
                                                                                                        MaterialShadowFrameLayoutWrapper shadowWrapper = (MaterialShadowFrameLayoutWrapper) ViewBindings.findChildViewById(rootView, R.id.o_);
                                                                                                        if (shadowWrapper != null) {
                                                                                                            id = R.id.qq;
                                                                                                            CircularProgressView pv2 = (CircularProgressView) ViewBindings.findChildViewById(rootView, R.id.qq);
                                                                                                            if (pv2 != null) {
                                                                                                                id = R.id.s1;
                                                                                                                RelativeLayout rl1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.s1);
                                                                                                                if (rl1 != null) {
                                                                                                                    id = R.id.xa;
                                                                                                                    TextView tv1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.xa);
                                                                                                                    if (tv1 != null) {
                                                                                                                        id = R.id.xd;
                                                                                                                        TextView tv2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.xd);
                                                                                                                        if (tv2 != null) {
                                                                                                                            id = R.id.xf;
                                                                                                                            TextView tv3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.xf);
                                                                                                                            if (tv3 != null) {
                                                                                                                                id = R.id.xl;
                                                                                                                                TextView tv4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.xl);
                                                                                                                                if (tv4 != null) {
                                                                                                                                    id = R.id.xm;
                                                                                                                                    TextView tv5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.xm);
                                                                                                                                    if (tv5 != null) {
                                                                                                                                        id = R.id.xv;
                                                                                                                                        TextView tv6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.xv);
                                                                                                                                        if (tv6 != null) {
                                                                                                                                            id = R.id.xw;
                                                                                                                                            TextView tv7 = (TextView) ViewBindings.findChildViewById(rootView, R.id.xw);
                                                                                                                                            if (tv7 != null) {
                                                                                                                                                id = R.id.xx;
                                                                                                                                                TextView tv8 = (TextView) ViewBindings.findChildViewById(rootView, R.id.xx);
                                                                                                                                                if (tv8 != null) {
                                                                                                                                                    id = R.id.xz;
                                                                                                                                                    TextView tv9 = (TextView) ViewBindings.findChildViewById(rootView, R.id.xz);
                                                                                                                                                    if (tv9 != null) {
                                                                                                                                                        id = R.id.yh;
                                                                                                                                                        TextView tv10 = (TextView) ViewBindings.findChildViewById(rootView, R.id.yh);
                                                                                                                                                        if (tv10 != null) {
                                                                                                                                                            id = R.id.yo;
                                                                                                                                                            TextView tv11 = (TextView) ViewBindings.findChildViewById(rootView, R.id.yo);
                                                                                                                                                            if (tv11 != null) {
                                                                                                                                                                id = R.id.yw;
                                                                                                                                                                TextView tv12 = (TextView) ViewBindings.findChildViewById(rootView, R.id.yw);
                                                                                                                                                                if (tv12 != null) {
                                                                                                                                                                    id = R.id.z2;
                                                                                                                                                                    TextView tv13 = (TextView) ViewBindings.findChildViewById(rootView, R.id.z2);
                                                                                                                                                                    if (tv13 != null) {
                                                                                                                                                                        id = R.id.z3;
                                                                                                                                                                        TextView tv14 = (TextView) ViewBindings.findChildViewById(rootView, R.id.z3);
                                                                                                                                                                        if (tv14 != null) {
                                                                                                                                                                            id = R.id.z4;
                                                                                                                                                                            TextView tv15 = (TextView) ViewBindings.findChildViewById(rootView, R.id.z4);
                                                                                                                                                                            if (tv15 != null) {
                                                                                                                                                                                id = R.id.z9;
                                                                                                                                                                                TextView tv16 = (TextView) ViewBindings.findChildViewById(rootView, R.id.z9);
                                                                                                                                                                                if (tv16 != null) {
                                                                                                                                                                                    id = R.id.zd;
                                                                                                                                                                                    TextView tv17 = (TextView) ViewBindings.findChildViewById(rootView, R.id.zd);
                                                                                                                                                                                    if (tv17 != null) {
                                                                                                                                                                                        id = R.id.ze;
                                                                                                                                                                                        TextView tv18 = (TextView) ViewBindings.findChildViewById(rootView, R.id.ze);
                                                                                                                                                                                        if (tv18 != null) {
                                                                                                                                                                                            id = R.id.zf;
                                                                                                                                                                                            TextView tv19 = (TextView) ViewBindings.findChildViewById(rootView, R.id.zf);
                                                                                                                                                                                            if (tv19 != null) {
                                                                                                                                                                                                id = R.id.zk;
                                                                                                                                                                                                TextView tv20 = (TextView) ViewBindings.findChildViewById(rootView, R.id.zk);
                                                                                                                                                                                                if (tv20 != null) {
                                                                                                                                                                                                    return new MainContentBinding((LinearLayout) rootView, top, mid, bot, card, shadow, fl1, fl2, fl3, fl4, iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10, l1, l2, l3, lottieAnimationView, contentLayout, toolbar, shadowWrapper, pv2, rl1, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12, tv13, tv14, tv15, tv16, tv17, tv18, tv19, tv20);
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringCipher.decode(new byte[]{}, new byte[]{

                }).concat(resourceName));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    private final LinearLayout rootLayout;
}
