/*
 * Lists the services the game asks of its host platform: language and device ID, connectivity
 * check, toast messages, showing, hiding and aligning ads, sharing, opening a store page and
 * loading an image from a URL.
 */
package ralvavio.pririvia.commons;

public interface Leaderboard {
	/**
	 * Selects which ad kind F_ShowADS and F_HideADS act on.
	 */
	public enum ADSType
	{
		MyADS, Banner, BannerCustom, Interstitial, 
	}
	public String F_GetLanguageCode();
	public Boolean F_CheckInternet();
	public void F_ShowToast(String Text);
	public void F_ShowADS(ADSType Type);
	public void F_HideADS(ADSType Type);
	public Boolean F_BannerIsLoaded();
	public Boolean F_InterstitalIsLoaded();
	public void F_SetAlignADS(Boolean TopBot);
	public String F_GetDeviceID();
	public void F_Share();
	public void F_OpenMoreAppStore(String Package);
	public void getImageFromUrlForGWT(String urlStr, LoadImageListenner failListenner);

}
