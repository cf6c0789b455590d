package ralvavio.pririvia.commons;

/**
 * How MyScreen moves its group in on show and out on hide.
 */
public enum ScreenAnimationType {
	Normal, LeftToRight, RightToLeft, TopToBottom, BottomToTop, FadeIn
}
