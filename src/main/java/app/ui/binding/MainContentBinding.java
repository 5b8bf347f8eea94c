/*
 * Holds typed references to the child views of one screen whose root is a LinearLayout. The static
 * bind method is the only way to get an instance. It looks up each required id under the root in a
 * fixed order, stops at the first id that yields nothing, and otherwise passes every view it found
 * to the private constructor, which stores the exposed ones in public final fields. Each field is
 * set only from a non-null lookup and is never reassigned, so a caller holding a binding can read
 * any field without a null check. getRoot returns the same root object that was handed to bind.
 */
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

/**
 * Fields hold references taken once at bind time. Later changes to the view tree, such as removing
 * or replacing a child, do not update them.
 */
public final class MainContentBinding implements ViewBinding {
    /**
     * The CardView found under id fc. Like every public field here it is final and set only from a
     * lookup that returned non-null.
     */
    public final CardView serverCard;

    /**
     * The FrameLayout under id iu. This is the last of the four FrameLayout lookups in bind.
     */
    public final FrameLayout browserTile;

    /**
     * The FrameLayout under id il. bind resolves it right after both CardViews, so a missing card
     * is reported before this id is ever searched.
     */
    public final FrameLayout adContainer;

    /**
     * The FrameLayout under id is, looked up between connectButton and browserTile.
     */
    public final FrameLayout myIpTile;

    /**
     * Typed as FrameLayout, not Button. The view under id io must be a FrameLayout or a subclass,
     * or the cast in bind throws ClassCastException before this field is set.
     */
    public final FrameLayout connectButton;

    /**
     * The ImageView under id lm. It and browserIcon under lp are the last two ImageViews resolved
     * before the LinearLayout lookups begin.
     */
    public final ImageView myIpIcon;

    /**
     * The ImageView under id l6, looked up between flagImage and arrowImage.
     */
    public final ImageView vipBadge;

    /**
     * The ImageView under id l3. It is resolved right after exitButton.
     */
    public final ImageView flagImage;

    public final ImageView browserIcon;

    /**
     * An ImageView rather than a Button. The view under id j9 may be an ImageView or a subclass
     * such as ImageButton; any other type fails the cast in bind.
     */
    public final ImageView settingsButton;

    /**
     * The ImageView under id li. It follows the same type rule as settingsButton.
     */
    public final ImageView faqButton;

    /**
     * The ImageView under id l_, resolved after vipBadge.
     */
    public final ImageView arrowImage;

    public final ImageView exitButton;

    /**
     * The ImageView under id kw, the second ImageView that bind resolves.
     */
    public final ImageView vipButton;

    /**
     * The LinearLayout under id mf, the first of the LinearLayout lookups. The id is searched only
     * below this binding's own root.
     */
    public final LinearLayout rewardRow;

    /**
     * The LinearLayout under id mh.
     */
    public final LinearLayout timerPanel;

    /**
     * The LottieAnimationView under id n5. It is the last lookup before bind casts the root itself
     * to LinearLayout.
     */
    public final LottieAnimationView animationView;

    /**
     * The ConstraintLayout under id fb. The three ConstraintLayouts are the first three lookups in
     * bind, so a missing one is reported before any other view.
     */
    public final ConstraintLayout toolsPanel;

    public final ConstraintLayout connectPanel;

    public final ConstraintLayout serverPanel;

    /**
     * The MaterialShadowFrameLayoutWrapper under id o_, resolved right after the toolbar.
     */
    public final MaterialShadowFrameLayoutWrapper shadowWrapper;
    /**
     * The CircularProgressView under id qq.
     */
    public final CircularProgressView progressView;
    /**
     * The RelativeLayout under id s1. It is the last lookup that does not expect a TextView.
     */
    public final RelativeLayout serverRow;
    /**
     * The TextView under id xa, the first TextView lookup. From here to vipOfferText every field
     * is a TextView, and any TextView subclass such as Button or EditText would also pass the
     * cast.
     */
    public final TextView serverNameText;
    public final TextView stateText;
    /**
     * A TextView under id xl despite the View suffix in its name.
     */
    public final TextView timerView;
    public final TextView pingLabel;
    public final TextView hintText;
    public final TextView myIpText;
    /**
     * Set from the TextView under id yw exactly like the others. bind fails if that view is
     * missing, whatever the field's name suggests.
     */
    public final TextView unusedText;
    /**
     * The TextView under id z2.
     */
    public final TextView speedView;
    public final TextView titleText;
    public final TextView helpText;
    /**
     * The TextView under id zf, the second-to-last lookup in bind.
     */
    public final TextView videoTimeView;
    public final TextView vipOfferText;
    /**
     * The androidx.appcompat Toolbar under id n8. A platform android.widget.Toolbar with that id
     * is a different class and would fail the cast in bind.
     */
    public final Toolbar toolbar;

    /**
     * Private, so bind is the only way to build a binding. Parameters arrive in lookup order, with
     * the root first and the root again as contentLayout after animationView, and each one has
     * already been checked non-null.
     */
    private MainContentBinding(
            LinearLayout rootView,
            ConstraintLayout serverPanel,
            ConstraintLayout connectPanel,
            ConstraintLayout toolsPanel,
            CardView serverCard,
            CardView connectCard,
            FrameLayout adContainer,
            FrameLayout connectButton,
            FrameLayout myIpTile,
            FrameLayout browserTile,
            ImageView settingsButton,
            ImageView vipButton,
            ImageView exitButton,
            ImageView flagImage,
            ImageView vipBadge,
            ImageView arrowImage,
            ImageView powerIcon,
            ImageView faqButton,
            ImageView myIpIcon,
            ImageView browserIcon,
            LinearLayout rewardRow,
            LinearLayout timerPanel,
            LinearLayout toolbarRow,
            LottieAnimationView animationView,
            LinearLayout contentLayout,
            Toolbar toolbar,
            MaterialShadowFrameLayoutWrapper shadowWrapper,
            CircularProgressView progressView,
            RelativeLayout serverRow,
            TextView serverNameText,
            TextView serverCaption,
            TextView stateText,
            TextView timerView,
            TextView pingLabel,
            TextView hintText,
            TextView changeServerText,
            TextView myIpText,
            TextView browserText,
            TextView rewardCaption,
            TextView sponsoredText,
            TextView unusedText,
            TextView speedView,
            TextView msUnitText,
            TextView toolsCaption,
            TextView titleText,
            TextView helpText,
            TextView adBadgeText,
            TextView videoTimeView,
            TextView vipOfferText) {
        // rootLayout is declared at the end of the class. It is the same object bind received,
        // already cast to LinearLayout by the caller.
        this.rootLayout = rootView;

        this.serverPanel = serverPanel;

        this.connectPanel = connectPanel;

        this.toolsPanel = toolsPanel;

        this.serverCard = serverCard;

        this.adContainer = adContainer;

        this.connectButton = connectButton;

        this.myIpTile = myIpTile;

        this.browserTile = browserTile;

        this.settingsButton = settingsButton;

        this.vipButton = vipButton;

        this.exitButton = exitButton;

        this.flagImage = flagImage;

        this.vipBadge = vipBadge;

        this.arrowImage = arrowImage;

        this.faqButton = faqButton;

        this.myIpIcon = myIpIcon;

        this.browserIcon = browserIcon;

        this.rewardRow = rewardRow;

        this.timerPanel = timerPanel;

        this.animationView = animationView;

        this.toolbar = toolbar;

        // Each value assigned here came from a non-null lookup in bind, so no public field starts
        // out null.
        this.shadowWrapper = shadowWrapper;
        this.progressView = progressView;
        this.serverRow = serverRow;
        this.serverNameText = serverNameText;
        this.stateText = stateText;
        this.timerView = timerView;
        this.pingLabel = pingLabel;
        this.hintText = hintText;
        this.myIpText = myIpText;
        this.unusedText = unusedText;
        this.speedView = speedView;
        this.titleText = titleText;
        this.helpText = helpText;
        this.videoTimeView = videoTimeView;
        this.vipOfferText = vipOfferText;
    }

    // Looks up every required child view; throws naming the first missing one.
    public static MainContentBinding bind(View rootView) {
        // Holds the id of the lookup in progress. Each step writes it before calling
        // findChildViewById, so when a branch fails, the value left here is exactly the id that
        // came back null.
        int id;
        // Lookups run in a fixed order and only the first absent view is reported. For example, if
        // both fa and kw are missing, the chain stops at fa, the exception names only that id, and
        // kw is never searched.
        id = R.id.f8;
        // findChildViewById searches the views below rootView. A result of the wrong class throws
        // ClassCastException right here, instead of reaching the NullPointerException thrown after
        // the nest.
        ConstraintLayout serverPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.f8);
        // Each non-null result opens the next level. A null result skips every deeper level and
        // falls through to the throw after the nest, with id still naming this view.
        if (serverPanel != null) {
            id = R.id.fa;
            ConstraintLayout connectPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.fa);
            if (connectPanel != null) {
                id = R.id.fb;
                ConstraintLayout toolsPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.fb);
                if (toolsPanel != null) {
                    id = R.id.fc;
                    CardView serverCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.fc);
                    if (serverCard != null) {
                        id = R.id.g6;
                        // This CardView must be present like the others; a missing one stops bind
                        // here with id set to g6.
                        CardView connectCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.g6);
                        if (connectCard != null) {
                            id = R.id.il;
                            FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.il);
                            if (adContainer != null) {
                                id = R.id.io;
                                FrameLayout connectButton = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.io);
                                if (connectButton != null) {
                                    id = R.id.is;
                                    FrameLayout myIpTile = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.is);
                                    if (myIpTile != null) {
                                        id = R.id.iu;
                                        FrameLayout browserTile = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.iu);
                                        if (browserTile != null) {
                                            id = R.id.j9;
                                            // ImageView lookups start here. An ImageButton under
                                            // any of these ids passes the cast because it extends
                                            // ImageView.
                                            ImageView settingsButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.j9);
                                            if (settingsButton != null) {
                                                id = R.id.kw;
                                                ImageView vipButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.kw);
                                                if (vipButton != null) {
                                                    id = R.id.kz;
                                                    ImageView exitButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.kz);
                                                    if (exitButton != null) {
                                                        id = R.id.l3;
                                                        ImageView flagImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.l3);
                                                        if (flagImage != null) {
                                                            id = R.id.l6;
                                                            ImageView vipBadge = (ImageView) ViewBindings.findChildViewById(rootView, R.id.l6);
                                                            if (vipBadge != null) {
                                                                id = R.id.l_;
                                                                ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.l_);
                                                                if (arrowImage != null) {
                                                                    id = R.id.lc;
                                                                    ImageView powerIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.lc);
                                                                    if (powerIcon != null) {
                                                                        id = R.id.li;
                                                                        ImageView faqButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.li);
                                                                        if (faqButton != null) {
                                                                            id = R.id.lm;
                                                                            ImageView myIpIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.lm);
                                                                            if (myIpIcon != null) {
                                                                                id = R.id.lp;
                                                                                ImageView browserIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.lp);
                                                                                if (browserIcon != null) {
                                                                                    id = R.id.mf;
                                                                                    // The id mf is also looked up in TabbedPagerBinding.
                                                                                    // Each binding searches only below its own root, so
                                                                                    // the two lookups never see each other's views.
                                                                                    LinearLayout rewardRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mf);
                                                                                    if (rewardRow != null) {
                                                                                        id = R.id.mh;
                                                                                        LinearLayout timerPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mh);
                                                                                        if (timerPanel != null) {
                                                                                            id = R.id.mp;
                                                                                            LinearLayout toolbarRow = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.mp);
                                                                                            if (toolbarRow != null) {
                                                                                                id = R.id.n5;
                                                                                                // A plain ImageView under n5 fails this cast; only a
                                                                                                // LottieAnimationView or a subclass is accepted.
                                                                                                LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.n5);
                                                                                                if (animationView != null) {
                                                                                                    // The root itself is cast here, in the middle of the
                                                                                                    // chain. A root that is not a LinearLayout therefore
                                                                                                    // throws ClassCastException only after the first
                                                                                                    // twenty-three lookups succeed, while a missing
                                                                                                    // earlier view is still reported by its id.
                                                                                                    LinearLayout contentLayout = (LinearLayout) rootView;

                                                                                                    // The lookup resumes on rootView, not on
                                                                                                    // contentLayout, but both are the same object. id is
                                                                                                    // written again so that a missing toolbar is
                                                                                                    // reported as n8 rather than the earlier n5.
                                                                                                    id = R.id.n8;
                                                                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.n8);
                                                                                                    if (toolbar != null) {
                                                                                                        id = R.id.o_;
                                                                                                        MaterialShadowFrameLayoutWrapper shadowWrapper = (MaterialShadowFrameLayoutWrapper) ViewBindings.findChildViewById(rootView, R.id.o_);
                                                                                                        if (shadowWrapper != null) {
                                                                                                            id = R.id.qq;
                                                                                                            CircularProgressView progressView = (CircularProgressView) ViewBindings.findChildViewById(rootView, R.id.qq);
                                                                                                            if (progressView != null) {
                                                                                                                id = R.id.s1;
                                                                                                                // A RelativeLayout is required here; after this step
                                                                                                                // every remaining lookup expects a TextView.
                                                                                                                RelativeLayout serverRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.s1);
                                                                                                                if (serverRow != null) {
                                                                                                                    id = R.id.xa;
                                                                                                                    // The twenty TextView lookups from here to zk follow
                                                                                                                    // the same pattern. Each one must succeed before the
                                                                                                                    // next id is even searched.
                                                                                                                    TextView serverNameText = (TextView) ViewBindings.findChildViewById(rootView, R.id.xa);
                                                                                                                    if (serverNameText != null) {
                                                                                                                        id = R.id.xd;
                                                                                                                        TextView serverCaption = (TextView) ViewBindings.findChildViewById(rootView, R.id.xd);
                                                                                                                        if (serverCaption != null) {
                                                                                                                            id = R.id.xf;
                                                                                                                            TextView stateText = (TextView) ViewBindings.findChildViewById(rootView, R.id.xf);
                                                                                                                            if (stateText != null) {
                                                                                                                                id = R.id.xl;
                                                                                                                                TextView timerView = (TextView) ViewBindings.findChildViewById(rootView, R.id.xl);
                                                                                                                                if (timerView != null) {
                                                                                                                                    id = R.id.xm;
                                                                                                                                    TextView pingLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.xm);
                                                                                                                                    if (pingLabel != null) {
                                                                                                                                        id = R.id.xv;
                                                                                                                                        TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, R.id.xv);
                                                                                                                                        if (hintText != null) {
                                                                                                                                            id = R.id.xw;
                                                                                                                                            TextView changeServerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.xw);
                                                                                                                                            if (changeServerText != null) {
                                                                                                                                                id = R.id.xx;
                                                                                                                                                TextView myIpText = (TextView) ViewBindings.findChildViewById(rootView, R.id.xx);
                                                                                                                                                if (myIpText != null) {
                                                                                                                                                    id = R.id.xz;
                                                                                                                                                    TextView browserText = (TextView) ViewBindings.findChildViewById(rootView, R.id.xz);
                                                                                                                                                    if (browserText != null) {
                                                                                                                                                        id = R.id.yh;
                                                                                                                                                        TextView rewardCaption = (TextView) ViewBindings.findChildViewById(rootView, R.id.yh);
                                                                                                                                                        if (rewardCaption != null) {
                                                                                                                                                            id = R.id.yo;
                                                                                                                                                            TextView sponsoredText = (TextView) ViewBindings.findChildViewById(rootView, R.id.yo);
                                                                                                                                                            if (sponsoredText != null) {
                                                                                                                                                                id = R.id.yw;
                                                                                                                                                                TextView unusedText = (TextView) ViewBindings.findChildViewById(rootView, R.id.yw);
                                                                                                                                                                if (unusedText != null) {
                                                                                                                                                                    id = R.id.z2;
                                                                                                                                                                    TextView speedView = (TextView) ViewBindings.findChildViewById(rootView, R.id.z2);
                                                                                                                                                                    if (speedView != null) {
                                                                                                                                                                        id = R.id.z3;
                                                                                                                                                                        TextView msUnitText = (TextView) ViewBindings.findChildViewById(rootView, R.id.z3);
                                                                                                                                                                        if (msUnitText != null) {
                                                                                                                                                                            id = R.id.z4;
                                                                                                                                                                            TextView toolsCaption = (TextView) ViewBindings.findChildViewById(rootView, R.id.z4);
                                                                                                                                                                            if (toolsCaption != null) {
                                                                                                                                                                                id = R.id.z9;
                                                                                                                                                                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.z9);
                                                                                                                                                                                if (titleText != null) {
                                                                                                                                                                                    id = R.id.zd;
                                                                                                                                                                                    TextView helpText = (TextView) ViewBindings.findChildViewById(rootView, R.id.zd);
                                                                                                                                                                                    if (helpText != null) {
                                                                                                                                                                                        id = R.id.ze;
                                                                                                                                                                                        TextView adBadgeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.ze);
                                                                                                                                                                                        if (adBadgeText != null) {
                                                                                                                                                                                            id = R.id.zf;
                                                                                                                                                                                            TextView videoTimeView = (TextView) ViewBindings.findChildViewById(rootView, R.id.zf);
                                                                                                                                                                                            if (videoTimeView != null) {
                                                                                                                                                                                                // This is the last lookup. Once vipOfferText under
                                                                                                                                                                                                // zk is found, nothing else can fail before the
                                                                                                                                                                                                // constructor call.
                                                                                                                                                                                                id = R.id.zk;
                                                                                                                                                                                                TextView vipOfferText = (TextView) ViewBindings.findChildViewById(rootView, R.id.zk);
                                                                                                                                                                                                if (vipOfferText != null) {
                                                                                                                                                                                                    // Reached only when all forty-seven lookups returned
                                                                                                                                                                                                    // non-null. The root is cast a second time for the
                                                                                                                                                                                                    // first parameter; contentLayout, cast earlier, is
                                                                                                                                                                                                    // the same object, so the two arguments never
                                                                                                                                                                                                    // differ.
                                                                                                                                                                                                    return new MainContentBinding((LinearLayout) rootView, serverPanel, connectPanel, toolsPanel, serverCard, connectCard, adContainer, connectButton, myIpTile, browserTile, settingsButton, vipButton, exitButton, flagImage, vipBadge, arrowImage, powerIcon, faqButton, myIpIcon, browserIcon, rewardRow, timerPanel, toolbarRow, animationView, contentLayout, toolbar, shadowWrapper, progressView, serverRow, serverNameText, serverCaption, stateText, timerView, pingLabel, hintText, changeServerText, myIpText, browserText, rewardCaption, sponsoredText, unusedText, speedView, msUnitText, toolsCaption, titleText, helpText, adBadgeText, videoTimeView, vipOfferText);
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
        // Runs only when some lookup returned null, because the success path returns from inside
        // the nest. For example, if every view through xz is found but yh is missing, id is
        // R.id.yh here, and getResourceName yields its full name in package:type/entry form.
        // getResourceName throws Resources.NotFoundException if the id is unknown to these
        // resources.
        String resourceName = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException. Its message is the string
        // StringCipher.decode produces from the two byte arrays, followed by the resource name
        // from the line above.
        throw new NullPointerException(StringCipher.decode(new byte[]{}, new byte[]{

                }).concat(resourceName));
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
     * on the root without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        // Returns the very view passed to bind, which the constructor stored directly.
        return rootLayout;
    }

    /**
     * Declared last but assigned first in the constructor. Like every other field, it is set
     * exactly once there.
     */
    private final LinearLayout rootLayout;
}
