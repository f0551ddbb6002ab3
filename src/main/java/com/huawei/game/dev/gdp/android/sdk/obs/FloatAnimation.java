/*
 * Animates one float value by sampling a Timeline and adding each sample to a base value read from
 * the bound property. start binds the target and property and records the end value. It then
 * refreshes the base value and begins a timeline segment spanning the distance still to go.
 * updateFrame is called per frame and returns true once the timeline reports the value settled. A
 * pending target different from Float.MAX_VALUE makes the next frame retarget from the property's
 * current value. reset clears the binding, restarts the timeline and cancels the animation with
 * AnimationHandler.
 */
package com.huawei.game.dev.gdp.android.sdk.obs;

public class FloatAnimation extends AnimationBase<FloatAnimation> {

    private Timeline timeline;
    private float currentValue = 0f;
    private float targetValue = 0f;

    public <K> FloatAnimation(K target, ValueProperty<K> property, Timeline timeline) {
        super(target, property);
        this.timeline = timeline;
        if (property != null) {
            // Samples are offsets, so the starting property value is captured as the base they are
            // added to.
            this.currentValue = property.get(target);
        }
        this.timeline.addTarget(getTarget()).delay(0.0f);
    }

    /**
     * With a target bound, only the base value is refreshed. Without one, a null property is
     * replaced by one backed by a fresh ValueHolder at zero, so later get and set calls have
     * storage. The base then becomes 0.
     */
    private void ensureValueHolder() {
        if (target != null) {
            currentValue = property.get(target);
            return;
        }
        if (property == null) {
            ValueHolder holder = new ValueHolder(0f);
            property = new ValueProperty<ValueHolder>("FloatValueHolder") {
                @Override
                public float get(ValueHolder object) {
                    return holder.getValue();
                }

                @Override
                public void set(ValueHolder object, float value) {
                    holder.setValue(value);
                }
            };
        } else {
            property.set(target, 0f);
        }
        currentValue = 0f;
    }

    /**
     * Float.MAX_VALUE means no retarget is pending; updateFrame consumes any other value once and
     * puts the sentinel back.
     */
    private float pendingTargetValue = Float.MAX_VALUE;

    public <K> FloatAnimation start(K target,
                                    ValueProperty<K> property,
                                    float startValue,
                                    float middleValue,
                                    float endValue,
                                    float velocity) {
        super.setTarget(target, property);
        setVelocity(velocity);
        this.targetValue = endValue;
        ensureValueHolder();
        // The timeline animates only the remaining span. For example, a base of 10 and an end
        // value of 30 give 20, and each sample is added back onto the 10.
        timeline.begin().from(startValue).to(middleValue).delay(0f).animate(endValue - currentValue, velocity, -1);
        return this;
    }

    boolean isAtTarget(float value, float velocity) {
        return timeline.isAtTarget(value, velocity);
    }

    @Override
    boolean updateFrame(long frameTime) {
        if (pendingTargetValue != Float.MAX_VALUE) {
            targetValue = pendingTargetValue;
            pendingTargetValue = Float.MAX_VALUE;
            setVelocity(this.velocity);
            currentValue = property.get(target);
            // Retargeting re-reads the property, so the new span runs from where the value is now,
            // not from the original base.
            timeline.retarget(targetValue - currentValue, this.velocity);
            // On a retarget frame the timeline is sampled at half the frame time, and completion
            // is not tested until a later frame.
            AnimationBase.Sample sample = timeline.sample(frameTime / 2);
            value = currentValue + sample.value;
            velocity = sample.velocity;
        } else {
            AnimationBase.Sample sample = timeline.sample(frameTime);
            value = currentValue + sample.value;
            velocity = sample.velocity;
            // The test uses the offset from the base, not the absolute value. When it reports
            // settled, the value snaps to base plus the timeline end value and the velocity drops
            // to zero, so the last frame lands exactly on the end.
            if (isAtTarget(value - currentValue, velocity)) {
                value = currentValue + timeline.getEndValue();
                velocity = 0f;
                return true;
            }
        }
        return false;
    }

    public Timeline getTimeline() {
        return timeline;
    }

    public FloatAnimation reset() {
        target = null;
        property = null;
        setVelocity(0);
        targetValue = 0;
        currentValue = 0f;
        // The timeline is restarted with a span of 1 and zero velocity, so the next start begins
        // from a fresh segment.
        timeline.begin().delay(0f).animate(1f, 0, -1);
        AnimationHandler.getInstance().cancel(this);
        return super.self();
    }

}
