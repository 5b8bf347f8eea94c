package events;

/**
 * Posted by OnboardingFragment when the user accepts the terms; MainActivity then removes the
 * onboarding.
 */
public class GuideFinishEvent {
}
