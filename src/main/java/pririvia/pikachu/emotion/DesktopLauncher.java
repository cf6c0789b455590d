package pririvia.pikachu.emotion;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import java.net.InetAddress;
import java.util.Locale;
import java.util.UUID;

import javax.swing.JOptionPane;

import ralvavio.pririvia.commons.Leaderboard;
import ralvavio.pririvia.commons.LoadImageListenner;
import ralvavio.pririvia.commons.MyOSType;

/**
 * Desktop start: a 1280x720 LWJGL3 window running MyGdxGame, and the desktop side of Leaderboard.
 * Ads and sharing are stand-ins that only log; a toast is printed on the console.
 */
public class DesktopLauncher implements Leaderboard {
    public static final int WIDTH = 1280, HEIGHT = 720;

    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Pikachu Emotion");
        config.setWindowedMode(WIDTH, HEIGHT);
        // 1280x720 is the design space every screen lays out in.
        new Lwjgl3Application(new MyGdxGame(MyOSType.DESKTOP, WIDTH, HEIGHT, WIDTH / 1280f, HEIGHT / 720f,
                new DesktopLauncher()), config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    // The game listens for the phone's back key; on desktop Escape is that key.
                    @Override
                    public int getGdxKeyCode(int lwjglKeyCode) {
                        int keyCode = super.getGdxKeyCode(lwjglKeyCode);
                        return keyCode == Input.Keys.ESCAPE ? Input.Keys.BACK : keyCode;
                    }

                    // LWJGL3 cancels every text input at once; ask in a dialog and answer the
                    // listener on the render thread, as the phone backend does.
                    @Override
                    public void getTextInput(final TextInputListener listener, final String title, final String text,
                                             String hint, Input.OnscreenKeyboardType type) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final Object answer = JOptionPane.showInputDialog(null, title, title,
                                        JOptionPane.QUESTION_MESSAGE, null, null, text);
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (answer != null) listener.input(answer.toString());
                                        else listener.canceled();
                                    }
                                });
                            }
                        }).start();
                    }
                };
            }
        };
    }

    @Override
    public String F_GetLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public Boolean F_CheckInternet() {
        return true;
    }

    @Override
    public void F_ShowToast(String Text) {
        System.out.println(Text);
    }

    @Override
    public void F_ShowADS(ADSType Type) {
        Gdx.app.log("ADS", "show " + Type);
    }

    @Override
    public void F_HideADS(ADSType Type) {
        Gdx.app.log("ADS", "hide " + Type);
    }

    @Override
    public Boolean F_BannerIsLoaded() {
        return false;
    }

    @Override
    public Boolean F_InterstitalIsLoaded() {
        return false;
    }

    @Override
    public void F_SetAlignADS(Boolean TopBot) {
        Gdx.app.log("ADS", "align " + TopBot);
    }

    /**
     * One id for this user on this machine: the same name always gives the same UUID.
     */
    @Override
    public String F_GetDeviceID() {
        String host = "localhost";
        try {
            host = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
        }
        return UUID.nameUUIDFromBytes((System.getProperty("user.name") + "@" + host).getBytes()).toString();
    }

    @Override
    public void F_Share() {
        Gdx.app.log("Share", "not on desktop");
    }

    @Override
    public void F_OpenMoreAppStore(String Package) {
        Gdx.net.openURI(Package);
    }

    /**
     * Only the HTML build loads images this way; here the load fails at once.
     */
    @Override
    public void getImageFromUrlForGWT(String urlStr, LoadImageListenner failListenner) {
        failListenner.onLoaded(null);
    }
}
