/*
 * Builds a leaderboard screen that, once its show animation ends, sends the player's device ID,
 * name and best score to a ranking web service and shows the returned list in a scrolling table.
 * F_InitScreen lays out the background, a 1280x720 body group scaled by mGame.mScale and centred
 * on the camera, the ranking tab, and a loading group with a spinning icon. F_GetRanking sends the
 * HTTP request. Its listener parses a JSON array of name/score objects and hands the list to
 * F_ShowRanking on the render thread, while every failure path goes to F_LoadFail, which swaps the
 * spinner for an error label and a try-again button that calls F_GetRanking again. The tline
 * texture is created by F_ShowRanking and released by F_DisposeScreen.
 */
package pririvia.pikachu.emotion;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.net.HttpParametersUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;

import ralvavio.pririvia.commons.MyAssetManager;
import ralvavio.pririvia.commons.MyGame;
import ralvavio.pririvia.commons.MyImage;
import ralvavio.pririvia.commons.MyImageButton;
import ralvavio.pririvia.commons.MyScreen;
import ralvavio.pririvia.commons.ScreenType;

public class ScreenRanking extends MyScreen{
    /**
     * groupRanking holds the tab image and later the scroll pane; groupLoading holds either the
     * spinner or the error UI; groupBody is the fixed 1280x720 layout container.
     */
    Group groupRanking,groupLoading,groupBody;
    MyImage miloading;
    /**
     * One font shared by the error label and every label in the ranking table.
     */
    BitmapFont bf;
    Label lerror;
    /**
     * mibtryagain and lerror are created lazily on the first failure and reused on later ones.
     */
    MyImageButton mibtryagain;
    /**
     * Owned by this screen: set in F_ShowRanking and disposed in F_DisposeScreen.
     */
    Texture tline;
    public ScreenRanking(MyGame mGame) {
        super(mGame);
        mScreenType=ScreenType.Ranking;
    }

    @Override
    public void F_InitScreen() {
        MyImage mibg=new MyImage(mGame.mAssetManager.getTexture(MyAssetManager.ptt_bg_ranking));
        mibg.setSize(mGame.mCameraWidth,mGame.mCameraHeight);
        mGroup.addActor(mibg);
        groupBody=new Group();
        // Centres the design-size box on the camera, e.g. a 1920x1080 camera gives x = 960-640 =
        // 320 and y = 540-360 = 180.
        groupBody.setBounds(mGame.mCameraWidth/2f-1280/2,mGame.mCameraHeight/2f-720/2,1280,720);
        groupBody.setOrigin(1280/2,720/2);
        // Origin at the centre plus transform on means the mScale scaling grows or shrinks the
        // body around its middle, so it stays centred.
        groupBody.setTransform(true);
        groupBody.setScale(mGame.mScale);
        mGroup.addActor(groupBody);

        MyImage miMinion=new MyImage(mGame.mAssetManager.getIcons().findRegion("minion_ranking"));
        miMinion.setPosition(0,0);
        groupBody.addActor(miMinion);

        MyImage mitabranking=new MyImage(mGame.mAssetManager.getIcons().findRegion("tab_ranking"));
        mitabranking.setPosition(0,0);
        groupRanking=new Group();
        groupRanking.setTransform(true);
        groupRanking.setSize(mitabranking.getWidth(),mitabranking.getHeight());
        // Pins the tab to the body's right edge and centres it vertically.
        groupRanking.setPosition(groupBody.getWidth()-groupRanking.getWidth(),groupBody.getHeight()/2-groupRanking.getHeight()/2);
        groupRanking.setOrigin(0,groupRanking.getHeight()/2);
        groupRanking.addActor(mitabranking);
        groupBody.addActor(groupRanking);

        groupLoading=new Group();
        groupLoading.setTransform(true);
        groupLoading.setSize(400,500);
        // A 400x500 box centred horizontally in the tab, 50 units up; the scroll pane later uses
        // the same size and position, so the list takes the spinner's place.
        groupLoading.setPosition(groupRanking.getWidth()/2-groupLoading.getWidth()/2,50);
        groupLoading.setOrigin(groupLoading.getWidth()/2,groupLoading.getHeight()/2);
        groupRanking.addActor(groupLoading);
        miloading=new MyImage(mGame.mAssetManager.getIcons().findRegion("loading"));
        miloading.setPositionCenter(groupLoading.getWidth()/2,groupLoading.getHeight()/2);
        miloading.setOriginCenter();
        // Centring the origin first makes the spinner turn about its middle, one full turn every
        // 0.5 seconds, for as long as it exists.
        miloading.addAction(Actions.forever(Actions.rotateBy(-360,0.5f)));
        groupLoading.addActor(miloading);

        bf=mGame.mAssetManager.getBitmapFont(MyAssetManager.pf_UVBanhMi40);
        // Linear filtering on every page of the font smooths the text when groupBody is scaled.
        for(int i=0;i<bf.getRegions().size;i++) {
            bf.getRegions().get(i).getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        MyImageButton miback=new MyImageButton(mGame.mAssetManager.getIcons().findRegion("bback"),mGame.mAssetManager.getIcons().findRegion("bbacktouch"));
        // The back button sits in mGroup rather than the scaled body, so its offsets from the
        // top-left corner and its own scale are multiplied by mScale by hand.
        miback.setPositionCenter(75.5f*mGame.mScale , mGame.mCameraHeight - 65.5f*mGame.mScale);
        miback.setTransform(true);
        miback.setOriginCenter();
        miback.setScale(mGame.mScale);
        mGroup.addActor(miback);
        miback.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Disabling the button stops a second tap from triggering another screen change
                // while leaving.
                event.getTarget().setTouchable(Touchable.disabled);
                mGame.mAudioManager.playTouchSound();
                mGame.setScreen(mGame.mScreenMenu);
            }
        });
    }

    @Override
    public void F_DisposeScreen() {
        // The null check and reset keep dispose from touching a texture that was never made or was
        // already released.
        if(tline!=null){
            tline.dispose();
            tline=null;
        }
    }
    @Override
    public void F_FinishShowAnimation() {
        // The network request waits until the show animation has finished.
        F_GetRanking();
    }
    public void F_GetRanking()
    {
        try {
            // Without a leaderboard there is no device ID to send, so the error UI and try-again
            // button are shown at once.
            if(mGame.mLeaderboard!=null) {
                final String DeviceID=mGame.mLeaderboard.F_GetDeviceID();
                final String UserName=mGame.mGameOption.getUserName();
                final int score=mGame.mGameOption.getBestScore();
                Net.HttpResponseListener httpResponseListener=new Net.HttpResponseListener() {
                    @Override
                    public void handleHttpResponse(Net.HttpResponse httpResponse) {
                        // Only status 200 counts as success; any other status shows the error UI.
                        if(httpResponse.getStatus().getStatusCode()==200) {
                            System.out.println("Submits - Request thanh cong");
                            try{
                                String response = httpResponse.getResultAsString();
                                System.out.println("Submits - " + response);
                                try{
                                    JsonReader json=new JsonReader();
                                    JsonValue base = json.parse(response);
                                    System.out.println("In base"+base);
                                    final ArrayList<RankingModel>mLists=new ArrayList<RankingModel>();
                                    // Iterates the children of the parsed root, expecting objects
                                    // with name and score, e.g. [{"name":"A","score":12}] gives
                                    // one RankingModel; a missing or non-numeric score makes
                                    // getInt throw, which lands in F_LoadFail.
                                    for (JsonValue jsonValue:base) {
                                        System.out.println(jsonValue.getString("name"));
                                        System.out.println(jsonValue.getString("score"));
                                        mLists.add(new RankingModel(jsonValue.getString("name"),jsonValue.getInt("score")));
                                    }
                                    // An empty array is treated the same as a failed request.
                                    if(mLists.size()>0) {
                                        // Actors and textures must be created on the render thread
                                        Gdx.app.postRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                F_ShowRanking(mLists);
                                            }
                                        });
                                    }
                                    else
                                    {
                                        // F_LoadFail posts its own work to the render thread, so
                                        // it can be called directly from this network callback.
                                        F_LoadFail();
                                    }
                                }
                                catch (Exception e)
                                {
                                    F_LoadFail();
                                }
                            }
                            catch (Exception e)
                            {
                                F_LoadFail();
                            }
                        }
                        else {
                            System.out.println("Submits - Request Failed");
                            F_LoadFail();
                        }

                    }

                    @Override
                    public void failed(Throwable t) {
                        F_LoadFail();
                        System.out.println("Submits - Request Failed Completely");
                    }

                    @Override
                    public void cancelled() {
                        System.out.println("Submits - request cancelled");
                        F_LoadFail();
                    }
                };
                // The four parameters are encoded into one form-style string by
                // convertHttpParameters.
                HashMap<String,String> parameters=new HashMap<String, String>();
                parameters.put("appid","com.example.pikachu.emotion");
                parameters.put("deviceid",DeviceID);
                parameters.put("name",UserName);
                parameters.put("score",String.valueOf(score));
                Net.HttpRequest mHttpRequest=new Net.HttpRequest(Net.HttpMethods.GET);
                mHttpRequest.setHeader("Content-Type", "application/xml;charset='UTF-8'");
                // The host comes from the ranking.host system property, with a default when it is
                // unset.
                mHttpRequest.setUrl("http://"+System.getProperty("ranking.host","ranking.example")+"/gameranking");
                // The encoded parameters go in as the request content; the same string is printed
                // on the next line.
                mHttpRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
                System.out.println("Submits - " + HttpParametersUtils.convertHttpParameters(parameters));
                // The request is asynchronous, and libGDX calls the listener off the render
                // thread, which is why UI work is posted with postRunnable.
                Gdx.net.sendHttpRequest(mHttpRequest,httpResponseListener);
            }
            else
            {
                F_LoadFail();
            }
        }
        catch (Exception e)
        {
            // Any exception while building the request, for example from F_GetDeviceID, also ends
            // in the error UI.
            F_LoadFail();
        }
    }
    public void F_LoadFail()
    {
        try {
            // All actor work is wrapped in postRunnable so this method can be called from any
            // thread.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // The button and its listener are built only on the first failure.
                    if (mibtryagain == null) {
                        mibtryagain = new MyImageButton(mGame.mAssetManager.getIcons().findRegion("button_tryagain"), mGame.mAssetManager.getIcons().findRegion("button_tryagain_touch"));
                        mibtryagain.setTransform(true);
                        mibtryagain.setOriginCenter();
                        mibtryagain.setPositionCenter(groupLoading.getWidth() / 2, groupLoading.getHeight() / 2);
                        mibtryagain.setScale(mGame.mScale);
                        mibtryagain.addListener(new ClickListener() {
                            @Override
                            public void clicked(InputEvent event, float x, float y) {
                                super.clicked(event, x, y);
                                // The retry clears the error UI, puts the spinner back and
                                // requests again; the button is re-enabled when the next failure
                                // adds it back.
                                mibtryagain.setTouchable(Touchable.disabled);
                                if (mibtryagain != null) {
                                    mibtryagain.remove();
                                }
                                if (lerror != null) {
                                    lerror.remove();
                                }
                                if (groupLoading != null && miloading != null) {
                                    groupLoading.addActor(miloading);
                                }
                                F_GetRanking();
                            }
                        });
                    }
                    if (lerror == null) {
                        if (bf != null) {
                            // The label colour is given as RGB components divided by 255, fully
                            // opaque.
                            Label.LabelStyle ls = new Label.LabelStyle(bf, new Color(105 / 255f, 171 / 255f, 0, 1));
                            lerror = new Label("Can't load data !!!", ls);
                            if (mibtryagain != null) {
                                // Places the message 20 units above the top of the try-again
                                // button, which is always built just above by this point.
                                lerror.setPosition(groupLoading.getWidth() / 2 - lerror.getWidth() / 2, mibtryagain.getY() + mibtryagain.getHeight() + 20);
                            }
                        }
                    }
                    // Removing the spinner also works if it has already been removed.
                    if (miloading != null) {
                        miloading.remove();
                    }
                    if (groupLoading != null) {
                        if (mibtryagain != null) {
                            groupLoading.addActor(mibtryagain);
                            mibtryagain.setTouchable(Touchable.enabled);
                        }
                        if (lerror != null) {
                            groupLoading.addActor(lerror);
                        }
                    }
                }
            });
        }
        catch(Exception e)
        {

        }
    }
    /**
     * Replaces the loading area with a two-column table of rank+name and score, followed by a
     * divider and a red row with the player's own name and best score.
     */
    public void F_ShowRanking(ArrayList<RankingModel>mLists)
    {
        // Removing the whole loading group takes the spinner, error label and button with it.
        if(groupLoading!=null) {
            groupLoading.remove();
        }
        // A null or empty list falls back to the error UI.
        if(mLists!=null&&mLists.size()>0){
            if(bf!=null)
            {
                Table mTable=new Table();
                // Allows 45 units per entry plus one more row, e.g. 10 entries gives 11*45 = 495.
                mTable.setSize(400,(mLists.size()+1)*45);
                // The two column widths, 270 and 119, add up to 389 and fit inside the 400-wide
                // table.
                mTable.columnDefaults(0).width(270);
                mTable.columnDefaults(1).width(119);
                mTable.setTransform(true);
                mTable.align(Align.top);
                Label.LabelStyle ls = new Label.LabelStyle(bf, Color.WHITE);
                for(int i=0;i<mLists.size();i++)
                {
                    String name="";
                    // Ranks below 10 get a trailing space so prefixes line up, e.g. i=8 gives "9.
                    // " and i=9 gives "10.".
                    if((i+1)<10) {
                        name = "" + (i + 1) + ". ";
                    }
                    else {
                        name = "" + (i + 1) + ".";
                    }
                    // If reading an entry throws, the score shows as "0" and the name as the rank
                    // prefix alone.
                    String score="0";
                    try{
                        score=String.valueOf(mLists.get(i).getScore());
                    }
                    catch (Exception e)
                    {
                    }
                    try{
                        name=name+mLists.get(i).getName();
                    }
                    catch (Exception e)
                    {

                    }
                    Label l_name=new Label(name,ls);
                    l_name.setColor(Color.BLACK);
                    l_name.setWidth(260);
                    l_name.setAlignment(Align.left);
                    // Names wider than the label are cut and end with an ellipsis instead of
                    // overflowing into the score column.
                    l_name.setEllipsis(true);
                    Label l_score=new Label(score,ls);
                    l_score.setColor(Color.BLACK);
                    l_score.setWidth(119);
                    l_score.setAlignment(Align.center);
                    l_score.setEllipsis(true);
                    mTable.add(l_name).align(Align.left).height(45);
                    mTable.add(l_score).align(Align.right).height(45);
                    mTable.row();
                }
                // A 1x1 white pixmap becomes the divider texture; the pixmap can be disposed right
                // away because the Texture holds its own GPU copy.
                Pixmap pixmap=new Pixmap(1,1,Pixmap.Format.RGBA8888);
                pixmap.setColor(Color.WHITE);
                pixmap.fill();
                tline=new Texture(pixmap);
                pixmap.dispose();
                tline.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
                // Two 2-unit-high strips, one per column, make a full-width divider between the
                // list and the player's row.
                MyImage miline1=new MyImage(tline);
                miline1.setSize(mTable.getWidth(),2);
                MyImage miline2=new MyImage(tline);
                miline2.setSize(mTable.getWidth(),2);
                mTable.add(miline1).align(Align.center);
                mTable.add(miline2).align(Align.center);
                mTable.row();

                // Four leading spaces stand in for the rank prefix that other rows have.
                String myName="    "+mGame.mGameOption.getUserName();
                Label l_myname=new Label(myName,ls);
                l_myname.setWidth(260);
                l_myname.setAlignment(Align.left);
                l_myname.setEllipsis(true);

                int myScore=0;
                try{
                    myScore=mGame.mGameOption.getBestScore();
                }
                catch (Exception e)
                {

                }
                Label l_myscore=new Label(String.valueOf(myScore),ls);
                l_myscore.setWidth(120);
                l_myscore.setAlignment(Align.center);
                l_myscore.setEllipsis(true);
                // Red sets the player's own row apart from the black list rows.
                l_myname.setColor(Color.RED);
                l_myscore.setColor(Color.RED);
                mTable.add(l_myname).align(Align.left).height(45);
                mTable.add(l_myscore).align(Align.right).height(45);
                mTable.row();

                // The pane scrolls the table once its height goes past 500; its size and position
                // match the removed loading group.
                ScrollPane sp_ranking=new ScrollPane(mTable);
                sp_ranking.setSize(400,500);
                sp_ranking.setPosition(groupRanking.getWidth()/2-sp_ranking.getWidth()/2,50);
                sp_ranking.setTransform(true);
                sp_ranking.setOrigin(sp_ranking.getWidth()/2,sp_ranking.getHeight()/2);

                if(groupRanking!=null) {
                    groupRanking.addActor(sp_ranking);
                }

            }
            else
            {
                F_LoadFail();
            }

        }
        else
        {
            F_LoadFail();
        }
    }
}
