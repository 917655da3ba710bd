/*
 * Shows a five-star rating dialog over an Activity. onCreate hides the stars and hands them to
 * BaseMultiView to animate, and the hand icon becomes visible when that sequence reports its end.
 * A tap on stars 1 to 3 shows a sorry toast. A tap on star 4 or on the star-5 frame shows a happy
 * toast and stores the "rated" tag. Either path ends in a one-second timer that runs the dismiss
 * animation, and cancel() runs that same animation with mCloseFromCancel set. When the modal-out
 * animation ends, its listener hides the content view, finishes the Activity and dismisses the
 * dialog.
 */
package com.quavidor.amplifire.volume.booster.constant;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quavidor.amplifire.volume.booster.R;
import com.quavidor.amplifire.volume.booster.boosterData.BaseCreative;
import com.quavidor.amplifire.volume.booster.boosterData.BaseObjectAnimator;
import com.quavidor.amplifire.volume.booster.utils.SharedPreferencesUtil;
import com.quavidor.amplifire.volume.booster.view.BaseMultiView;
import com.quavidor.amplifire.volume.booster.view.ModUtils;
import com.quavidor.amplifire.volume.booster.view.OptAnimationLoader;

public class RateFiveStar extends Dialog {
    private ImageView star1, star2, star3, star4, star5;
    private Context context;
    private ImageView handIcon;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private Animation mOverlayOutAnim;
    private View mDialogView;
    private boolean mCloseFromCancel;

    BaseCreative baseCreativeHand;

    BaseCreative animModalIn;
    private Activity activity;
    private LinearLayout llListStar;

    /**
     * Only this constructor sets activity, and the modal-out listener calls finish() on it, so the
     * dialog must be built through here for closing to reach the Activity. Theme 0 leaves the
     * theme choice to Dialog.
     */
    public RateFiveStar(Activity activity) {
        this(activity, 0);
        this.activity = activity;
    }

    /**
     * initRate runs before context is assigned and before onCreate inflates any view, so it builds
     * animations through getContext() only.
     */
    public RateFiveStar(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initRate();
        this.context = context;
    }


    /**
     * Builds the open and close animations once per dialog. onStart plays the modal_in set. The
     * modal_out set carries the listener that ends the dialog, and the overlay animation fades the
     * window.
     */
    public void initRate() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        //modal in
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        animModalIn = new BaseCreative();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mDialogView, BaseObjectAnimator.ALPHA, 0.2f, 0.5f);
        // Scale values overshoot to 1.05, dip to 0.95 and settle at 1, which gives a small bounce
        // within 50 ms.
        ObjectAnimator scalex = ObjectAnimator.ofFloat(mDialogView, BaseObjectAnimator.SCALE_X, 0.7f, 1.05f, 0.95f, 1f);
        ObjectAnimator scaley = ObjectAnimator.ofFloat(mDialogView, BaseObjectAnimator.SCALE_Y, 0.7f, 1.05f, 0.95f, 1f);
        animModalIn.addAnimator(alpha);
        animModalIn.addAnimator(scalex);
        animModalIn.addAnimator(scaley);
        animModalIn.setDuration(50);

        //modal out
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
        // Closing depends on this listener: only its onAnimationEnd dismisses the dialog and
        // finishes the Activity.
        mModalOutAnim.setAnimationListener(new ModalOutAnimationListener());
        // dialog overlay fade out
        mOverlayOutAnim = new DialogAlphaAnimation();
        // Over these 120 ms, DialogAlphaAnimation lowers the window alpha from 1 to 0.
        mOverlayOutAnim.setDuration(120);


    }


    /*
    khi nguoi dung an cancel dialog
     */
    @Override
    public void cancel() {
        // setCancelable and setCanceledOnTouchOutside route back presses and outside touches here.
        // Because this method is overridden, they play the close animation instead of dismissing
        // at once.
        dismissWithAnimation(true);
    }

    private void dismissWithAnimation(boolean fromCancel) {
        // The source of the close is recorded before the animations start because
        // FinishUnlessCancelledRunnable reads it only after modal_out ends.
        mCloseFromCancel = fromCancel;
        // Both animations start together: the star row drives the window fade while the content
        // view plays modal_out.
        llListStar.startAnimation(mOverlayOutAnim);
        mDialogView.startAnimation(mModalOutAnim);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stars start invisible. BaseMultiView then drives them, and the hand icon is shown only
        // when it reports the end of its animation.
        setContentView(R.layout.dialog_5_star);
        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        star4 = findViewById(R.id.star_4);
        star5 = findViewById(R.id.star_5);
        handIcon = findViewById(R.id.imv_hand);
        llListStar = findViewById(R.id.ll_list_star);
        star1.setVisibility(View.INVISIBLE);
        star2.setVisibility(View.INVISIBLE);
        star3.setVisibility(View.INVISIBLE);
        star4.setVisibility(View.INVISIBLE);
        star5.setVisibility(View.INVISIBLE);

        // vi du o day dung fr 5,
        FrameLayout flStar5 = findViewById(ModUtils.findViewId(context, "fr_star_5"));

        star1.setOnClickListener(new SorryStar1ClickListener());
        star2.setOnClickListener(new SorryStar2ClickListener());
        star3.setOnClickListener(new SorryStar3ClickListener());
        star4.setOnClickListener(new HappyStar4ClickListener());
        flStar5.setOnClickListener(new HappyStar5ClickListener());

        BaseMultiView baseMultiView = new BaseMultiView();
        baseMultiView.addView(star1);
        baseMultiView.addView(star2);
        baseMultiView.addView(star3);
        baseMultiView.addView(star4);
        baseMultiView.addView(star5);
        baseMultiView.setListenter(new ListAnimationEndListener());
        baseMultiView.startForMe();

        // mDialogView is the window's content view. It can only be found after setContentView, and
        // onStart and dismissWithAnimation both animate it.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
    }

    class ListAnimationEndListener implements BaseMultiView.ListenNerBaseMultiView {

        @Override
        public void onEndListAnimation() {
            startAnimationPoint();
        }
    }

    public void startAnimationPoint() {
        handIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        // super.onStart is not called. Each start only plays modal_in on the content view.
        mDialogView.startAnimation(mModalInAnim);
    }

    class HappyStar5ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The timer runs 1000 ms with a 1000 ms interval. onTick carries the toast, and
            // onFinish stores the "rated" tag and then closes the dialog without the cancel flag.
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Toast.makeText(context, "I'm happy to hear that", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    //da rate
                    SharedPreferencesUtil.setTagEnable(context, "rated", true);
                    dismissWithAnimation(false);
                }
            }.start();


        }
    }

    class HappyStar4ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A four-star tap takes the same path as star 5 and also stores the "rated" tag.
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Toast.makeText(context, "I'm happy to hear that", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    //da rate
                    SharedPreferencesUtil.setTagEnable(context, "rated", true);
                    dismissWithAnimation(false);
                }
            }.start();


        }
    }

    class SorryStar3ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ratings 1 to 3 use the same one-second timer but never store the "rated" tag. They
            // only show the sorry toast and close.
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Toast.makeText(context, "I'm sorry to hear that", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    dismissWithAnimation(false);
                }
            }.start();


        }
    }

    class SorryStar2ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Toast.makeText(context, "I'm sorry to hear that", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    dismissWithAnimation(false);
                }
            }.start();


        }
    }

    class SorryStar1ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Toast.makeText(context, "I'm sorry to hear that", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    dismissWithAnimation(false);
                }
            }.start();

        }
    }

    /**
     * Animation that handles transparency
     */
    class DialogAlphaAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // interpolatedTime runs from 0 to 1, so alpha runs from 1 to 0. At 0.5, for example,
            // the whole window is half transparent.
            lp.alpha = 1f - interpolatedTime;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Listener to the modal dismiss animation
     */
    class ModalOutAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The activity.finish() below runs on every close, cancel included, and the dialog's
            // window goes with it. The posted runnable calls finish again only when the close did
            // not come from cancel().
            mDialogView.setVisibility(View.GONE);
            mDialogView.post(new FinishUnlessCancelledRunnable());

            activity.finish();
            // The plain Dialog dismissal is used here because cancel() is overridden, and calling
            // it would start the close animation again.
            dismiss();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        /**
         * Runnable to finish the Activity unless the dialog was cancelled
         */
        class FinishUnlessCancelledRunnable implements Runnable {
            @Override
            public void run() {
                // dismissWithAnimation set this flag: true when the close came from cancel(),
                // false when it came from any star tap.
                if (mCloseFromCancel) {
                    return;
                }

                activity.finish();
            }
        }
    }
}
