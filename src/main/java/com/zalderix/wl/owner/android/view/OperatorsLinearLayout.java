package com.zalderix.wl.owner.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderix.wl.owner.android.R;

import java.util.List;

/**
 * linear layout that can adds all operators to view easily.
 *
 */
public class OperatorsLinearLayout extends LinearLayout {

    private int mLayoutId; //default layoutId
    private int mTextViewId;//default text view id
    private boolean mParentFirst; // true if parent layoutId/text_view_id has priority
    private List<? extends Operator> mOperators;

    public OperatorsLinearLayout(Context context) {
        this(context, null);
    }

    public OperatorsLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperatorsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OperatorsLinearLayout);
            try {
                // Without attributes the fields stay 0 or false, and each operator's own ids are
                // used.
                mLayoutId = ta.getResourceId(R.styleable.OperatorsLinearLayout_ol_layout, 0);
                mTextViewId = ta.getResourceId(R.styleable.OperatorsLinearLayout_ol_textViewId, 0);
                mParentFirst = ta.getBoolean(R.styleable.OperatorsLinearLayout_ol_parentFirst, false);
            } finally {
                ta.recycle();
            }
        }
    }

    /**
     * Replaces every child with one view per operator, in list order. Null only clears the layout.
     */
    public void setOperators(final List<? extends Operator> operators) {
        mOperators = operators;
        removeAllViews();
        if (operators == null) {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0, size = operators.size(); i < size; i++) {
            final Operator op = operators.get(i);
            // attachToRoot is false, so the layout params are built for this parent while the view
            // is added explicitly below.
            final View view = inflater.inflate(getLayoutId(op.layoutId()), this, false);

            // Runs before bindData, so an AdvanceOperator already holds its view when it is bound.
            if (op instanceof AdvanceOperator) {
                ((AdvanceOperator) op).setContentView(view);
            }
            // Must resolve to a TextView, or the cast in getTextView fails.
            final TextView textView = getTextView(view, op.textViewId());
            textView.setEnabled(op.isEnable());
            textView.setText(op.getText());

            // Added before bindData, so the view already has this layout as parent while it is
            // bound.
            addView(view);

            op.bindData(view, textView);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enable state is read again at click time. A later setEnable(false) therefore
                    // blocks perform, even though the TextView's enabled flag was set only once.
                    if(op.isEnable()){
                        op.perform();
                    }
                }
            });
        }
    }

    /**
     * Uses the parent text view id only when the parent layout is set and mParentFirst is true. An
     * id of 0 means the inflated root itself must be the TextView.
     */
    private TextView getTextView(View rootView, int opTextViewId) {
        if (mParentFirst && mLayoutId != 0) {
            if (mTextViewId != 0) {
                return rootView.findViewById(mTextViewId);
            }
            return (TextView) rootView;
        } else if (opTextViewId != 0) {
            return rootView.findViewById(opTextViewId);
        } else {
            return (TextView) rootView;
        }
    }

    /**
     * The parent layout wins only when it is set and mParentFirst is true. Otherwise the
     * operator's layoutId is inflated, and it must then be a real layout.
     */
    private int getLayoutId(int opLayoutId) {
        return mLayoutId == 0 ? opLayoutId : (mParentFirst ? mLayoutId : opLayoutId);
    }

    /**
     * the advance operator.
     */
    public interface AdvanceOperator {

        /**
         * set the content view of this operator
         *
         * @param view the content view of this operator
         */
        void setContentView(View view);
    }

    /**
     * the abstract class of {@link Operator}.
     */
    public static abstract class AbstractOperator implements Operator {

        private String text;
        /**
         * Operators start enabled.
         */
        private boolean enable = true;

        public AbstractOperator() {
        }

        public AbstractOperator(String text) {
            this.text = text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public void bindData(View view, TextView textView) {
            //ignore
        }

        /**
         * 0 means the inflated root itself is used as the TextView, unless the parent's settings
         * take priority.
         */
        @Override
        public int textViewId() {
            return 0;
        }
    }

    /**
     * the operator to add to {@link OperatorsLinearLayout}.
     */
    public interface Operator {

        String getText();

        boolean isEnable();

        void perform();

        /**
         * bind the data with the given view and text view.
         *
         * @param view     the inflated view
         * @param textView the text view correspond to {@link #getText()}.
         */
        void bindData(View view, TextView textView);

        /**
         * the layout id to inflate.
         *
         * @return the layout id for inflate
         */
        int layoutId();

        /**
         * the text view id inside the layoutId.
         *
         * @return the text view id.
         */
        int textViewId();
    }
}
