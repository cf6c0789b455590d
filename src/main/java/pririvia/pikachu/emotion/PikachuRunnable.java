/*
 * Keeps a Pikachu for F_GetPikachu to return; run does nothing.
 */
package pririvia.pikachu.emotion;

public class PikachuRunnable implements Runnable{
	Pikachu pi;
	public PikachuRunnable(Pikachu p)
	{
		pi = p;
	}
	@Override
	public void run() {
	}
	public Pikachu F_GetPikachu()
	{
		return pi;
	}
}
