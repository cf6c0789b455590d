/*
 * Sends GET requests to one service URL; each method sets app, often action, the device id and
 * call-specific values. Each fills a HashMap, form-encodes it with HttpParametersUtils and sets it
 * as the request content with a form Content-Type. It then passes the request to Gdx.net, which
 * returns at once and reports the response asynchronously to the caller's listener. The only state
 * is the URL, so calls are independent and may overlap. commitAnswer passes no listener.
 */
package ralvavio.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpParametersUtils;

import java.util.HashMap;

public class MyServerConnect {
	/**
	 * Every request in this class targets this URL.
	 */
	String link = "http://www.games.example/api/service";

	/**
	 * This overload sends a different app value and no action, plus the name and score.
	 */
	public void getRanking(Net.HttpResponseListener hrl,String deviceid,String name,int level,int score){
		HashMap<String, String> parameters = new HashMap<String, String>();
		
		parameters.put("app", "hsballshootspace");
		parameters.put("id", deviceid);
		parameters.put("name",name);
		// Numbers are sent as decimal strings.
		parameters.put("level", String.valueOf(level));
		parameters.put("score", String.valueOf(score));

		Net.HttpRequest mHttpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		mHttpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset='UTF-8'");
		mHttpRequest.setUrl(link);
		// The parameters go in the request body, not the URL query string.
		mHttpRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
		// Returns immediately; hrl receives the response or failure later.
		Gdx.net.sendHttpRequest(mHttpRequest, hrl);
	}
	
	public void getQuestion(Net.HttpResponseListener hrl,String deviceid,int level){
		HashMap<String, String> parameters = new HashMap<String, String>();
		
		parameters.put("app", "hsquickanswer");
		parameters.put("action", "getquestion");
		parameters.put("id", deviceid);
		parameters.put("level", String.valueOf(level));

		Net.HttpRequest mHttpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		mHttpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset='UTF-8'");
		mHttpRequest.setUrl(link);
		mHttpRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
		Gdx.net.sendHttpRequest(mHttpRequest, hrl);
	}
	
	/**
	 * getInfo and the second getRanking send identical fields and differ only in the action value.
	 */
	public void getInfo(Net.HttpResponseListener hrl,String deviceid,int level,String fid,String name,String fids){
		HashMap<String, String> parameters = new HashMap<String, String>();

		parameters.put("app", "hsquickanswer");
		parameters.put("action", "getinfo");
		parameters.put("id", deviceid);
		parameters.put("level", String.valueOf(level));
		// fid, name and fids are sent as given; a null becomes part of the encoded map.
		parameters.put("fid",fid);
		parameters.put("name",name);
		parameters.put("fids", fids);

		Net.HttpRequest mHttpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		mHttpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset='UTF-8'");
		mHttpRequest.setUrl(link);
		mHttpRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
		Gdx.net.sendHttpRequest(mHttpRequest, hrl);
	}
	
	public void getRanking(Net.HttpResponseListener hrl,String deviceid,int level,String fid,String name,String fids){
		HashMap<String, String> parameters = new HashMap<String, String>();

		parameters.put("app", "hsquickanswer");
		parameters.put("action", "getranking");
		parameters.put("id", deviceid);
		parameters.put("level", String.valueOf(level));
		parameters.put("fid",fid);
		parameters.put("name",name);
		parameters.put("fids", fids);

		Net.HttpRequest mHttpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		mHttpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset='UTF-8'");
		mHttpRequest.setUrl(link);
		mHttpRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
		Gdx.net.sendHttpRequest(mHttpRequest, hrl);
	}
	
	/**
	 * Sends the ruby count under the key "ruby".
	 */
	public void subRuby(Net.HttpResponseListener hrl,String deviceid,int ruby){
		HashMap<String, String> parameters = new HashMap<String, String>();

		parameters.put("app", "hsquickanswer");
		parameters.put("action", "subruby");
		parameters.put("id", deviceid);
		parameters.put("ruby", String.valueOf(ruby));

		Net.HttpRequest mHttpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		mHttpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset='UTF-8'");
		mHttpRequest.setUrl(link);
		mHttpRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
		Gdx.net.sendHttpRequest(mHttpRequest, hrl);
	}
	
	public void commitAnswer(String deviceid,int level,String qids){
		HashMap<String, String> parameters = new HashMap<String, String>();
		
		parameters.put("app", "hsquickanswer");
		parameters.put("action", "comitanswer");
		parameters.put("id", deviceid);
		parameters.put("level", String.valueOf(level));
		// The qids string goes under the key "qid".
		parameters.put("qid", qids);

		Net.HttpRequest mHttpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		mHttpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset='UTF-8'");
		mHttpRequest.setUrl(link);
		mHttpRequest.setContent(HttpParametersUtils.convertHttpParameters(parameters));
		// No listener, so the caller learns nothing of the outcome.
		Gdx.net.sendHttpRequest(mHttpRequest, null);
	}
}
