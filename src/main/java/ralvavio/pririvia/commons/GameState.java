package ralvavio.pririvia.commons;

/**
 * State of a round: playing, paused, lost on time, or cleared.
 */
public enum GameState {
	isPlay, isPause, isOver, isWin
}
