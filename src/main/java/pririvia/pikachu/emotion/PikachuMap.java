/*
 * Runs the board logic of a tile-matching game. Tiles sit on a grid whose outer ring never
 * receives a tile, and two tiles with equal ids vanish when a path of at most three straight runs
 * through empty cells joins them. InitPikachu builds the pairs for the current level, lays them
 * out with F_AddNormal and shuffles them with F_Refresh until some pair can be matched. Clicks
 * reach F_PikachuClick, which finds the path with checkTwoMyPoint, animates it with F_AddLine and
 * F_AddStar, and hands both tiles to RemovePikachu; after the animation, the second removal scores
 * the pair and calls F_CheckGravity. The matrix and the a_pikachu list are shared state, so every
 * placement, move or removal updates the cell and the tile's cell link together.
 */
package pririvia.pikachu.emotion;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

import ralvavio.pririvia.commons.GameState;
import ralvavio.pririvia.commons.MyUntil;

public class PikachuMap {
	/**
	 * Pixel size of one cell. It is also the tile size given to each Pikachu and the unit for
	 * every position and line length below.
	 */
	public float cellWidth = 71, cellHeight = 71;
	/**
	 * Tiles still unmatched. RemovePikachu drops a tile from this list at once, before its removal
	 * animation ends.
	 */
	public Array<Pikachu> a_pikachu ;
	/**
	 * The pair currently marked with hint stars by F_Search, or null. F_Search, F_Refresh and a
	 * successful match hide its stars.
	 */
	Pikachu[] piSearch ;
	/**
	 * totalid is the size of the id pool 0..totalid-1 from which InitPikachu draws typeCount
	 * distinct ids, so typeCount must not exceed totalid.
	 */
	int bg_id = 1, totalid = 110, typeCount = 21 ;
	/**
	 * Level duration, set by F_SetLevelData and read through getTime.
	 */
	float time = 180 ;
	/**
	 * Points earned in the current level. getScore adds it to the saved score, F_MinusScore may
	 * make it negative, and F_CheckGravity moves it into the saved score when the level is won.
	 */
	public int tempScore = 0 ;
	/**
	 * Amount passed to the timer's addTime on each matched pair; it is set per level.
	 */
	public float addTime = 0 ;
	/**
	 * The grid size counts the outer ring, so tiles occupy rows 1..rown-2 and columns 1..column-2.
	 */
	private int rown ;
	public int getRown() {
		return rown;
	}

	public void setRown(int row) {
		this.rown = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int col) {
		this.column = col;
	}
 

	private int column ;
	/**
	 * Indexed as matrix[row][col]. Each cell's isEmpty flag and pikachu link are what the path
	 * checks read.
	 */
	private MyCell [][] matrix ;
	ScreenPlay screenPlay ; 
	GameMode gMode ;
	/**
	 * Gravity rule that F_CheckGravity applies after a pair is removed. It compacts only the rows
	 * or columns that held the removed pair.
	 */
	public enum GameMode
	{
		gNormal, //bình thường
		gLeft, //hút sang trái
		gRight, // hút sang PHẢI
		gTop, // hút lên trên
		gBottom, // hút xuống dưới
		/**
		 * The gCenter modes pull each half of a line toward the middle, while gLeftRight and
		 * gTopBottom push each half toward its own outer edge.
		 */
		gCenterLeftRight, 
		gCenterTopBottom, 
		gLeftRight,
		gTopBottom 
	}
	
	/**
	 * Allocates every cell up front, the ring included, so path checks that reach the ring find a
	 * cell object.
	 */
	public PikachuMap(ScreenPlay screenPlay, int r, int c) {
		this.screenPlay = screenPlay ;
		this.rown = r ;
		this.column = c ;
		matrix = new MyCell[rown][column] ;
		for(int i = 0 ; i < rown ; i++)
		{
			for(int j = 0 ; j < column ; j++)
				matrix[i][j] = new MyCell(i, j) ;
		}
		gMode= GameMode.gNormal ;
	}
	/**
	 * Counts tiles removed by RemoveAllPikachu; it is reset before each rebuild.
	 */
	int tam= 0 ;
	/**
	 * Splits the interior cells into a_size pairs spread over typeCount ids. Each id gets onetype
	 * pairs, and mid ids chosen at random get one more. Example: a 9 by 16 grid has 7*14 = 98
	 * interior cells, so a_size = 49. With typeCount 14, onetype = 3 and mid = 7, so seven ids get
	 * four pairs and seven get three. An odd interior count leaves one cell without a tile.
	 */
	public void InitPikachu()
	{
		tempScore = 0;
		// Level data must be set first because it fixes the typeCount used in the split below.
		F_SetLevelData(getLevel()) ;
		if(a_pikachu== null)
		{
			a_pikachu = new Array<Pikachu>()
	;		}
		tam = 0 ;
		// Clears the tiles of the previous board so a_pikachu holds only the new set.
		RemoveAllPikachu() ;
		int a_size = (getColumn()-2)*(getRown()-2)/2;
		int onetype= a_size / typeCount ;
		int mid=  a_size - typeCount* onetype;
		Array<Integer> a_totalid= new Array<Integer>();
		for(int i= 0 ;i < totalid ;i++)
			a_totalid.add(i);
		Array<Integer> a_id = new Array<Integer>();
		
		for(int i = 0 ; i < typeCount ; i ++)
		{ 
			// Drawing from a_totalid and removing the drawn entry gives typeCount different ids.
			// The chosen ids are kept in a_id for the remainder pass.
			final int index = new Random().nextInt(a_totalid.size);
			final int id=  a_totalid.get(index);
			a_totalid.removeIndex(index);
			a_id.add(id);
			if(onetype>0){
		 		for(int j = 0 ; j < onetype ; j++)
				{
					// Both tiles of a pair share the id, which checkTwoMyPoint compares. The
					// listener also passes the id on for the match sound.
					Pikachu p1 = new Pikachu(id,
							screenPlay.mGame.mAssetManager.getSkinIcons().findRegion(id+""),
							screenPlay.mGame.mAssetManager.getIcons().findRegion("item_bg_normal"),
							screenPlay.mGame.mAssetManager.getIcons().findRegion("item_bg_selected"),
							cellWidth, cellHeight) ;
					p1.addListener(new PikachuClickListenner(p1) {
						@Override
						public void clicked(InputEvent event, float x, float y) {
 							super.clicked(event, x, y);
	 						F_PikachuClick(pikachu, id);
						}
					});
					Pikachu p2 = new Pikachu(id,
							screenPlay.mGame.mAssetManager.getSkinIcons().findRegion(id+""),
							screenPlay.mGame.mAssetManager.getIcons().findRegion("item_bg_normal"),
							screenPlay.mGame.mAssetManager.getIcons().findRegion("item_bg_selected"),
							cellWidth, cellHeight) ;
					p2.addListener(new PikachuClickListenner(p2) {
						@Override
						public void clicked(InputEvent event, float x, float y) {
 							super.clicked(event, x, y);
 							F_PikachuClick(pikachu, id);
						}
					});
					a_pikachu.add(p1) ;
					a_pikachu.add(p2) ;
					// add vào group
 					screenPlay.groupPikachu.addActor(p1) ;
					screenPlay.groupPikachu.addActor(p2) ;
				}
			}
		}
		// mid is always below typeCount, so drawing without replacement from a_id never runs out
		// and no id receives more than one extra pair.
		if( mid>0){
			for(int i = 0 ; i < mid ; i ++)
			{ 
				final int index = new Random().nextInt(a_id.size);
				final int id=  a_id.get(index);
				a_id.removeIndex(index);
			
						Pikachu p1 = new Pikachu(id,
								screenPlay.mGame.mAssetManager.getSkinIcons().findRegion(id+""),
								screenPlay.mGame.mAssetManager.getIcons().findRegion("item_bg_normal"),
								screenPlay.mGame.mAssetManager.getIcons().findRegion("item_bg_selected"),
								cellWidth, cellHeight) ;
						p1.addListener(new PikachuClickListenner(p1) {
							@Override
							public void clicked(InputEvent event, float x, float y) {
	 							super.clicked(event, x, y);
		 						F_PikachuClick(pikachu, id);
							}
						});
						Pikachu p2 = new Pikachu(id,
								screenPlay.mGame.mAssetManager.getSkinIcons().findRegion(id+""),
								screenPlay.mGame.mAssetManager.getIcons().findRegion("item_bg_normal"),
								screenPlay.mGame.mAssetManager.getIcons().findRegion("item_bg_selected"),
								cellWidth, cellHeight) ;
						p2.addListener(new PikachuClickListenner(p2) {
							@Override
							public void clicked(InputEvent event, float x, float y) {
	 							super.clicked(event, x, y);
	 							F_PikachuClick(pikachu, id);
							}
						});
						a_pikachu.add(p1) ;
						a_pikachu.add(p2) ;
						// add vào group
	 					screenPlay.groupPikachu.addActor(p1) ;
						screenPlay.groupPikachu.addActor(p2) ;
					
				
			}
		}
		// Tiles are first laid out in creation order, which groups equal ids together, so
		// F_Refresh shuffles them before play.
		F_AddNormal() ; 
		F_Refresh() ;
 	}
	/**
	 * Places tiles row by row over the interior from (1,1) onward and stops when the list runs
	 * out. The local counter hides the field of the same name.
	 */
	public void F_AddNormal()
	{
		if(a_pikachu!= null&& a_pikachu.size>0)
		{
 
			int tam =0 ;
			for(int i = 1 ; i < getRown()-1 ; i ++)
			{
				for(int j = 1 ; j < getColumn()-1 ; j ++)
				{
					MyPoint p = new MyPoint(i,j) ;
					if( a_pikachu!= null && a_pikachu.size>tam)
					{
						Pikachu p1 = a_pikachu.get(tam) ;
						tam ++ ;
						F_SetPikachu(p1,p) ;
					} 
					else
						return ;

				}
			}
		}

	}
	/**
	 * Shuffles the remaining tiles among the cells they already occupy, so the set of occupied
	 * cells and any gravity layout keep their shape. Every occupied cell is emptied first, then
	 * each tile takes a random cell from that pool. If F_Find then finds no connectable pair, the
	 * method calls itself again.
	 */
	public void F_Refresh()
	{
		// A shuffle breaks the old hint, so its stars are hidden.
		if(piSearch!= null && piSearch.length== 2)
		{
			if(piSearch[0]!= null){ 
				piSearch[0].isShowStar= false  ;  
			}
			if(piSearch[1]!= null)
			{ 
				piSearch[1].isShowStar= false  ;  
			}
		}  
		piSearch =null ;
		if(a_pikachu!= null && a_pikachu.size>0)
		{
			Array<MyPoint> a_points = new Array<MyPoint>() ;
			for(int i= 0  ;i < a_pikachu.size; i++)
			{
				MyPoint p1=a_pikachu.get(i).cell.index ;
				if(p1!= null)
				{
					matrix[p1.row][p1.col].pikachu = null ;
					matrix[p1.row][p1.col].isEmpty = true ;
				}
				a_points.add(p1) ;
			} 
			if(a_pikachu.size>0)
			{
				for(Pikachu p : a_pikachu)
				{
					p.clearActions() ;
					int index = new Random().nextInt(a_points.size) ;
					MyPoint p1 = a_points.get(index) ;
					a_points.removeIndex(index) ;
	 				F_SetPikachu(p, p1) ;
				} 
			}
			Pikachu [] pi2 =F_Find(a_pikachu);
			if(pi2==null)
				F_Refresh() ;
			else{
				screenPlay.mGame.mAudioManager.playRefreshSound();
			}
		}  
	}
	/**
	 * Subtracts from tempScore only when the total stays at or above zero. Otherwise it sets
	 * tempScore to cancel the saved score, making the total exactly zero. Example: saved 100 and
	 * tempScore -95 give a total of 5; subtracting 10 would reach -5, so tempScore becomes -100
	 * and the total is 0.
	 */
	public void F_MinusScore(int score)
	{
		if(getScore()>0&&getScore()-score>=0)
			tempScore-= score ;
		else
		{
			if(screenPlay.mGame.mGameOption.score==0)
				tempScore= 0;
			else
				tempScore= -screenPlay.mGame.mGameOption.score; 
		}
	}
	/**
	 * Links tile and cell both ways and snaps the tile to the cell centre. Rows count down from
	 * the top while the group's y axis points up, so y is measured from the group height. With
	 * 71-pixel cells, row 2 col 3 centres at x = 248.5 and y = height - 177.5.
	 */
	public void F_SetPikachu(Pikachu pikachu, MyPoint p)
	{
 		pikachu.cell = matrix[p.row][p.col] ;
		matrix[p.row][p.col].pikachu = pikachu ;
		matrix[p.row][p.col].isEmpty = false ;
		float centerX = (p.col * cellWidth) + (cellWidth/2); 
		float centerY = (screenPlay.groupPikachu.getHeight()) - ((p.row * cellHeight) + (cellHeight/2)) ;
		pikachu.setPositionCenter(centerX, centerY) ; 
 	}
	/**
	 * Uses the same centre formulas as F_SetPikachu; these helpers place lines and stars.
	 */
	public float F_GetCenterX(int col)
	{
		return (col * cellWidth) + (cellWidth/2); 
	}
	public float F_GetCenterY(int row)
	{
		return (screenPlay.groupPikachu.getHeight()) - ((row * cellHeight) + (cellHeight/2)) ; 
	}
	/**
	 * Finds one connectable pair, marks both tiles with stars and charges 10 points through
	 * F_MinusScore. When no pair exists it only logs and charges nothing.
	 */
	public void F_Search()
	{
		if(piSearch!= null && piSearch.length== 2)
		{
			if(piSearch[0]!= null){ 
				piSearch[0].isShowStar= false  ;  
			}
			if(piSearch[1]!= null)
			{ 
				piSearch[1].isShowStar= false  ;  
			}
		}  
		piSearch =null ;
		piSearch = F_Find(a_pikachu) ;
		if(piSearch!= null)
		{
 			if(piSearch.length==2&&piSearch[0]!= null&&piSearch[1]!= null)
			{
				if(piSearch[0].getStar()==null)
					piSearch[0].setStar(screenPlay.mGame.mAssetManager.getIcons().findRegion("sao"));
				if(piSearch[1].getStar()==null)
					piSearch[1].setStar(screenPlay.mGame.mAssetManager.getIcons().findRegion("sao"));
				piSearch[0].isShowStar= true  ;
				piSearch[1].isShowStar= true  ;
  				F_MinusScore(10);
			}
		}else{
			Gdx.app.log("Tìm đường", "Không có đường đi------------");
		}
	}

	/**
	 * Copies the list, takes its first tile and tests it against each of the others with
	 * checkTwoMyPoint. When none fits, it recurses on the rest. It returns the first pair found,
	 * or null when fewer than two tiles remain. The copy leaves the caller's list untouched, and
	 * the recursion depth grows with the number of tiles.
	 */
	private Pikachu[] F_Find(Array<Pikachu> ap)
	{
		Pikachu [] pikachus = null ;
		Array<Pikachu> apTam = new Array<Pikachu>(ap) ;
		if(apTam!= null && apTam.size> 0)
		{
			Pikachu pi = apTam.get(0) ;
			apTam.removeIndex(0) ;
			if(apTam!= null && apTam.size >0)
			{
				if(pi!= null&&pi.cell!= null)
				{
					for(int i = 0 ; i< apTam.size ; i++ )
					{
						Pikachu pika= apTam.get(i);
						if(pika!= null&&pika.cell!= null)
						{
							MyLine mLine =  checkTwoMyPoint(pi.cell.index, pika.cell.index) ;
							if(mLine != null)
							{
								apTam.clear()  ;
								return new Pikachu[]{pi, pika} ;
							}
						}
					}
				}
				pikachus=  F_Find(apTam) ;
			} 
		} 
		
 		return pikachus ;
 	}

	/**
	 * The tile picked first in a two-click selection, or null while waiting for the first pick.
	 */
	Pikachu firstClick ;
	/**
	 * Acts only while the game state is isPlay. Touch is turned off on the clicked tile and the
	 * held tile while the pair is resolved. A first pick is re-enabled, so clicking it again
	 * reaches the second-click branch. There, equal points make checkTwoMyPoint return null, and
	 * both tiles are reset as a wrong pair.
	 */
	public void F_PikachuClick(Pikachu pikachu, int id)
	{
		if(screenPlay.mGame.mGameState==GameState.isPlay)
		{
			pikachu.setTouchable(Touchable.disabled) ;
			if(firstClick!= null)
				firstClick.setTouchable(Touchable.disabled) ;
			pikachu.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.1f),Actions.scaleTo(1, 1,0.07f)) ) ;
 			// Border and star regions are fetched once per tile and then kept.
 			if(pikachu.getTouchBorder()==null)
			{
				pikachu.setTouchBorder(screenPlay.mGame.mAssetManager.getIcons().findRegion("touchborder"));
			}
			if(pikachu.getStar()==null)
			{
				pikachu.setStar(screenPlay.mGame.mAssetManager.getIcons().findRegion("sao"));
			}
   			if(firstClick== null)
   			{
   				screenPlay.mGame.mAudioManager.playTouchSound();
   				pikachu.isCheck= true ;
   				firstClick = pikachu ;
   				pikachu.setTouchable(Touchable.enabled) ;
   			}
   			else
   			{
   				pikachu.isCheck= true ;
   				Pikachu onep = firstClick;
   				// Cleared before the check so the next click starts a new selection whatever the
   				// outcome.
   				firstClick = null ;
    				if(	onep!= null&& onep.cell!=null&&onep.cell.index!= null&&pikachu!= null&&pikachu.cell!= null&&pikachu.cell.index!= null)
    				{
    					MyLine mLine =  checkTwoMyPoint(onep.cell.index, pikachu.cell.index) ;
    					if(mLine != null)
    					{
    						// a_pikachu still includes this pair here, so a size of two or less
    						// means it is the last pair. The win is set and the timer stopped
    						// before the removal animation runs.
    						if(a_pikachu!= null&&a_pikachu.size<=2&& screenPlay.mGame.mGameState==GameState.isPlay)
    						{
    							screenPlay.mGame.mGameState = GameState.isWin ;
    							if(screenPlay.mpbTimer!= null)
    							{
    								screenPlay.mpbTimer.timerPause() ; 
    							}
							}
    						if(screenPlay!= null)
    	 						screenPlay.mpbTimer.addTime(addTime) ;
    	   					if(piSearch!= null&& piSearch.length== 2)
							{
 								if(piSearch[0]!= null){ 
									piSearch[0].isShowStar= false  ;  
								}
								if(piSearch[1]!= null)
								{ 
									piSearch[1].isShowStar= false  ;  
								}
							}
 							// Coordinates are copied because RemovePikachu clears each tile's cell
 							// link. The copies go with the second removal to drive gravity.
 							MyPoint mp1 = new MyPoint(onep.cell.index.row, onep.cell.index.col)  ;
    						MyPoint mp2 = new MyPoint(pikachu.cell.index.row, pikachu.cell.index.col)  ;
    						// A zero delay means the tiles are adjacent and nothing was drawn, so
    						// a fixed 0.3 second delay is used instead.
    						float timeDelay = F_AddLine(mLine, mp1, mp2) ;
    						if(timeDelay>0)
    						{
    							// Only the second removal carries checkRefresh and the points, so
    							// scoring, gravity and the dead-board check run once per pair.
    							RemovePikachu(onep, timeDelay+0.1f, false, null, null);
    							RemovePikachu(pikachu, timeDelay+0.1f, true,mp1, mp2);
    						}
    						else
    						{
    							RemovePikachu(onep,0.3f, false, null, null);
    							RemovePikachu(pikachu,0.3f, true,mp1, mp2);
    						}
							screenPlay.mGame.mAudioManager.playSoundEmotion(id);
    					}
    					else
    					{
    						// Tiles that can't be joined are unmarked and made clickable again.
    						screenPlay.mGame.mAudioManager.playTouchWrongSound();
    						if(pikachu!= null){  
    							pikachu.isCheck= false ;
    							pikachu.setTouchable(Touchable.enabled) ;
    						}
    						if( onep!= null){  
    							onep.isCheck= false ;
    							onep.setTouchable(Touchable.enabled) ;
    						}
    						Gdx.app.log("Touch", "Sai");
    					}
    				}
    				else
    				{
    					if(pikachu!= null){  
							pikachu.isCheck= false ;
							pikachu.setTouchable(Touchable.enabled) ;
						}
						if( onep!= null){  
							onep.isCheck= false ;
							onep.setTouchable(Touchable.enabled) ;
						}
    					Gdx.app.log("Touch", "Trùng");
    				}
   			}
 		}
	}
	/**
	 * Draws the path between p1 and p2 and returns how long its pieces stay, which is the star
	 * animation time from F_AddStar. Adjacent tiles draw nothing and return 0. ml is the middle
	 * run from checkTwoMyPoint: its ends are the bend cells, or the tiles themselves for a
	 * straight path. Straight pieces use the line2 region and bends use line1.
	 */
	public float F_AddLine(MyLine ml,  MyPoint p1, MyPoint p2)
	{
		// Line thickness scales with cell height relative to 60 pixels.
		float scaleLineHeight = cellHeight/60;
		float timeDelay =0 ;
 		// Tiles next to each other in a row or column need no drawn path.
 		if(!(p1.col==p2.col&& Math.abs(p1.row-p2.row)<=1 || p1.row==p2.row&& Math.abs(p1.col-p2.col)<=1))
 		{
 			float centerX = 0,centerY= 0 ,w = 0, degress = 0;
 			// Adds one pixel to each straight piece so it overlaps its neighbour instead of
 			// leaving a seam.
 			float saiso=1;
 			// The middle run is horizontal when both its ends share a row; otherwise it is
 			// vertical and rotated 90 degrees.
 			if(ml.p1.row== ml.p2.row)	{
 			 
 				centerY =F_GetCenterY(ml.p1.row) ;
				float x1 = F_GetCenterX(ml.p1.col) ;
				float x2 = F_GetCenterX(ml.p2.col) ;
				// The piece spans only the cells strictly between the run's ends. Example: ends at
				// columns 2 and 6 with 71-pixel cells have centres 177.5 and 461.5, so w = 284 -
				// 71 = 213. The piece is centred at 319.5 and runs from 213 to 426.
				w = Math.abs(x1-x2)- cellWidth;
 				if(x1 > x2)
						centerX = x2+ (x1-x2)/2 ;
				else 
					centerX = x1 + (x2-x1)/2 ;
 			}
 			else
 			{ 
 				degress = 90 ;
				centerX= F_GetCenterX(ml.p1.col) ;
				float y1 = F_GetCenterY(ml.p1.row) ;
				float y2 = F_GetCenterY(ml.p2.row) ;
				if(y1 > y2)
					centerY = y2 + (y1-y2)/2 ;
				else 
					centerY = y1 + (y2-y1)/2 ;
				w = Math.abs(y1-y2)- cellWidth;
			}
 
			// The star animation starts first so its duration can bound the life of every line
			// piece.
			timeDelay = F_AddStar(ml, p1, p2) ;
			// Add Line
			final Image iLine= new Image(screenPlay.mGame.mAssetManager.getIcons().findRegion("line2")) ;
			iLine.setWidth(w+saiso);
			 iLine.setHeight(iLine.getHeight()* scaleLineHeight);
			iLine.setPosition(centerX -(iLine.getWidth()/2) , centerY - (iLine.getHeight()/2)) ;
			iLine.setOrigin(iLine.getWidth()/2, iLine.getHeight()/2);
			iLine.setRotation(degress);
			iLine.addAction(Actions.delay(timeDelay,Actions.removeActor())) ;
			screenPlay.groupPikachu.addActor(iLine);
			// Lines go behind the tiles so they show only across empty cells.
			iLine.toBack();

			// When both tiles and both run ends lie on one row or one column, the path is straight
			// and needs no bends.
			if(!(ml.p1.row==p1.row&&p1.row==p2.row&&ml.p2.row==p2.row) && !(ml.p1.col==p1.col&&p1.col==p2.col&&ml.p2.col==p2.col))
			{
			// If ml.p1 is not p1 itself, the path bends there. A bend piece goes in that cell and,
			// when p1 is more than one cell away, a straight piece fills the cells between.
			if(ml.p1.row!= p1.row|| ml.p1.col!= p1.col){
 				final Image iNoi1 =new Image(screenPlay.mGame.mAssetManager.getIcons().findRegion("line1"));
				iNoi1.setSize(cellWidth, cellHeight);
				float iNoi1CenterX = F_GetCenterX(ml.p1.col) ;
				float iNoi1CenterY = F_GetCenterY(ml.p1.row) ;
				iNoi1.setPosition(iNoi1CenterX - (iNoi1.getWidth()/2), iNoi1CenterY - (iNoi1.getHeight()/2) ) ;
				iNoi1.setOrigin(iNoi1.getWidth()/2, iNoi1.getHeight()/2) ;
				// The rotation comes from the directions from the bend toward the run's far end
				// and toward the tile.
				float d = F_GetRotation3Point(ml.p2,ml.p1, p1) ;
 				if(degress != -1)
				{
 					
	 				iNoi1.setRotation(d);
	 				iNoi1.addAction(Actions.delay(timeDelay,Actions.removeActor())) ;
					screenPlay.groupPikachu.addActor(iNoi1) ;
		 			iNoi1.toBack();
		 			if(ml.p1.row==p1.row) // nếu nối trên cùng row thì bổ sung sự nối tâm theo row
		 			{
			 			// The gap length is the cell distance between the bend and the tile less
			 			// one cell, so the piece covers only the cells strictly between them.
			 			if(Math.abs(ml.p1.col- p1.col)>1)
			 			{
			 				//ta tính w-- độ dài cần nối tiếp theo hàng
			 				w= Math.abs(ml.p1.col- p1.col) * cellWidth - cellWidth; 
			 				if(w>0)
			 				{
			 					final Image i = new Image(screenPlay.mGame.mAssetManager.getIcons().findRegion("line2")) ;
	 			 				i.setWidth(w+saiso);
	 			 				i.setHeight(i.getHeight()* scaleLineHeight);
			 				 	i.setOrigin(i.getWidth()/2, i.getHeight()/2);
			 				 	i.setRotation(0);
			 				 	// The centre is the middle of the gap: half a cell past the left
			 				 	// cell's centre plus half the gap length.
			 				 	float cx=  F_GetCenterX(Math.min(ml.p1.col, p1.col)) + w/2+cellWidth/2;
			 				 	float cy = F_GetCenterY(p1.row);
			 					i.setPosition(cx-(i.getWidth()/2) , cy - (i.getHeight()/2)) ;
			 					i.addAction(Actions.delay(timeDelay,Actions.removeActor())) ;
			 					screenPlay.groupPikachu.addActor(i);
			 					i.toBack();
			 				}
			 			}
		 			}
		 			else{
		 				if(Math.abs(ml.p1.row- p1.row)>1)
		 				{
		 					// Vertical form of the same gap. Row spacing uses the cell width,
		 					// which equals the cell height here.
		 					w= Math.abs(ml.p1.row- p1.row) * cellWidth - cellWidth;
							if(w>0)
			 				{
								final Image i = new Image(screenPlay.mGame.mAssetManager.getIcons().findRegion("line2")) ;
	 			 				i.setWidth(w+saiso);
	 			 				i.setHeight(i.getHeight()* scaleLineHeight);
			 				 	i.setOrigin(i.getWidth()/2, i.getHeight()/2);
			 				 	i.setRotation(90);
			 				 	float cx=  F_GetCenterX(p1.col) ;
			 				 	// Rows grow downward while y grows upward, so the centre lies
			 				 	// below the upper cell's centre by half a cell plus half the gap.
			 				 	float cy = F_GetCenterY(Math.min(ml.p1.row, p1.row)) - w/2-cellHeight/2;
			 					i.setPosition(cx-(i.getWidth()/2) , cy - (i.getHeight()/2)) ;
			 					i.addAction(Actions.delay(timeDelay,Actions.removeActor())) ;
			 					screenPlay.groupPikachu.addActor(i);
			 					i.toBack();
			 				}
		 				}}
		 		}	 					 				
 			}
 			// Applies the same bend and gap handling at the p2 end of the path.
 			if(ml.p2.row!= p2.row|| ml.p2.col!= p2.col)
 			{
 				final Image iNoi2 =new Image(screenPlay.mGame.mAssetManager.getIcons().findRegion("line1"));
				iNoi2.setSize(cellWidth, cellHeight);
				float iNoi2CenterX = F_GetCenterX(ml.p2.col) ;
				float iNoi2CenterY = F_GetCenterY(ml.p2.row) ;
				iNoi2.setPosition(iNoi2CenterX - (iNoi2.getWidth()/2), iNoi2CenterY - (iNoi2.getHeight()/2) ) ;
				iNoi2.setOrigin(iNoi2.getWidth()/2, iNoi2.getHeight()/2) ;
				// A result of -1 means the three points do not form a right angle, and then no
				// bend piece is drawn.
				float d = F_GetRotation3Point(ml.p1,ml.p2, p2) ;
				if(d != -1)
				{
					iNoi2.setRotation(d);
					iNoi2.addAction(Actions.delay(timeDelay,Actions.removeActor())) ;
					screenPlay.groupPikachu.addActor(iNoi2) ;
					iNoi2.toBack();
		 			if(ml.p2.row==p2.row) // nếu nối trên cùng row thì bổ sung sự nối tâm theo row
		 			{
			 			if(Math.abs(ml.p2.col- p2.col)>1)
			 			{
			 				//ta tính w-- độ dài cần nối tiếp theo hàng
			 				w= Math.abs(ml.p2.col- p2.col) * cellWidth - cellWidth; 
			 				if(w>0)
			 				{
			 					final Image i = new Image(screenPlay.mGame.mAssetManager.getIcons().findRegion("line2")) ;
			 					i.setWidth(w+saiso);
	 			 				i.setHeight(i.getHeight()* scaleLineHeight);
			 				 	i.setOrigin(i.getWidth()/2, i.getHeight()/2);
			 				 	i.setRotation(0);
			 				 	float cx=  F_GetCenterX(Math.min(ml.p2.col, p2.col)) + w/2+cellWidth/2;
			 				 	float cy = F_GetCenterY(p2.row);
			 					i.setPosition(cx-(i.getWidth()/2) , cy - (i.getHeight()/2)) ;
			 					i.addAction(Actions.delay(timeDelay,Actions.removeActor())) ;
			 					screenPlay.groupPikachu.addActor(i);
			 					i.toBack();
			 				}
			 			}
		 			}
		 			else{
		 				if(Math.abs(ml.p2.row- p2.row)>1)
		 				{
		 					w= Math.abs(ml.p2.row- p2.row) * cellWidth - cellWidth;
							if(w>0)
			 				{
								final Image i = new Image(screenPlay.mGame.mAssetManager.getIcons().findRegion("line2")) ;
								i.setWidth(w+saiso);
	 			 				i.setHeight(i.getHeight()* scaleLineHeight);
			 				 	i.setOrigin(i.getWidth()/2, i.getHeight()/2);
			 				 	i.setRotation(90);
			 				 	float cx=  F_GetCenterX(p2.col) ;
			 				 	float cy = F_GetCenterY(Math.min(ml.p2.row, p2.row)) - w/2-cellHeight/2;
			 					i.setPosition(cx-(i.getWidth()/2) , cy - (i.getHeight()/2)) ;
			 					i.addAction(Actions.delay(timeDelay,Actions.removeActor())) ;
			 					screenPlay.groupPikachu.addActor(i);
			 					i.toBack();
			 				}
		 				}}
		 		}	 						
 			
			}
			
		}
 		}
 		
		return timeDelay ;
	}
	/**
	 * Moves a star along the path and returns how long that takes. The path starts at the edge of
	 * p1 facing the path, passes through each bend centre, and ends at the edge of p2 facing the
	 * path. Speed starts at 500 pixels per second, but travel time is capped at 0.4 seconds.
	 * Example: a 300-pixel path needs 0.6, capped to 0.4 with v = 750, so the result is 0.5. A
	 * 100-pixel path needs 0.2 and returns 0.3.
	 */
	public float F_AddStar(MyLine ml, MyPoint p1, MyPoint p2)
	{
		float s= 0,t=0, v = 500;
		Array<MyPosition> starPath = new Array<MyPosition>() ;
		// When p1 starts the middle run there is no bend near p1, so the first waypoint is p1's
		// edge toward ml.p2.
		if(p1.row== ml.p1.row&& p1.col== ml.p1.col){
	 		starPath.add(F_GetStarPosition(ml)) ;
 		
		}else
		{
 		starPath.add(F_GetStarPosition(new MyLine(p1, ml.p1)));
 		starPath.add(new MyPosition(F_GetCenterX(ml.p1.col),  F_GetCenterY(ml.p1.row)));
		}
		// A straight end at p2 finishes on p2's edge facing ml.p1. Otherwise the path passes the
		// bend centre and ends on p2's edge facing that bend.
		if(ml.p2.row== p2.row&& ml.p2.col== p2.col){
			starPath.add(F_GetStarPosition(new MyLine(ml.p2, ml.p1)));
		}else
		{
 		starPath.add(new MyPosition(F_GetCenterX(ml.p2.col),  F_GetCenterY(ml.p2.row)));
		starPath.add(F_GetStarPosition(new MyLine(p2, ml.p2)));
		}
 
		if(starPath.size>0)
		{
			// as holds each leg length in order. Once the first waypoint is removed, as.get(i)
			// matches the leg ending at the i-th remaining waypoint.
			Array<Float> as = new Array<Float>() ;
			for(int i = 0 ; i < starPath.size ; i ++) 
			{
				if(i< starPath.size -1)
				{
					MyPosition mp1 = starPath.get(i) ;
					MyPosition mp2 = starPath.get(i+1) ;
					float sTam= MyUntil.KhoanCachTuADenB(mp1.x, mp1.y, mp2.x, mp2.y);
					s += sTam ;
					as.add(sTam);
				}
			}
 				
 				// v is raised when the time is capped, so every leg still takes time in proportion
 				// to its length.
 				t= s/v ;
 				if(t>0.4f)
 				{
 					t= 0.4f ;
 					v = s/t ;
 				}
 			
			final Image iStar1 = new Image(screenPlay.mGame.mAssetManager.getIcons().findRegion("sao"));
			final Image iStar2 = new Image(screenPlay.mGame.mAssetManager.getIcons().findRegion("sao")); 
			
			iStar1.setOrigin(iStar1.getWidth()/2, iStar1.getHeight()/2);
			iStar2.setOrigin(iStar2.getWidth()/2, iStar2.getHeight()/2);
		 	
	 		MyPosition isp1 = starPath.get(0) ;
	 		starPath.removeIndex(0) ;
	 		iStar1.setPosition(isp1.x-(iStar1.getWidth()/2), isp1.y-(iStar1.getHeight()/2));
			iStar2.setPosition(isp1.x-(iStar2.getWidth()/2), isp1.y-(iStar2.getHeight()/2));
			
			// The first star stays at the start and pops when the moving star arrives, marking
			// both ends.
			iStar1.addAction(Actions.sequence(Actions.delay(s/v),Actions.scaleTo(2,2,0.1f), Actions.removeActor())) ;
			
			if(starPath.size > 0)
			{ 
				SequenceAction sa = new SequenceAction() ;
				for(int i = 0 ; i < starPath.size ; i++)
				{
					try{
						MyPosition mp =  starPath.get(i) ;
	 					// Each leg takes its length divided by v, so the moving star keeps an even
	 					// speed.
	 					sa.addAction(Actions.moveTo(mp.x-(iStar2.getWidth()/2), mp.y-(iStar2.getHeight()/2), as.get(i)/v)) ;
				 
					}catch (Exception e) {
					}
				} 
	
				sa.addAction(Actions.scaleTo(2,2,0.1f)) ;
				sa.addAction(Actions.removeActor()) ;
				iStar2.addAction(sa) ;
			}


			screenPlay.groupPikachu.addActor(iStar1) ;
			screenPlay.groupPikachu.addActor(iStar2) ;
			iStar1.toFront() ;
			iStar2.toFront() ;

		}
		// The extra 0.1 seconds covers the final pop.
		return 0.1f+t ;
	}

	/**
	 * Returns the midpoint of ml.p1's cell edge facing ml.p2. Example: from (2,3) toward (2,7)
	 * with 71-pixel cells, x moves from the centre 248.5 to 284, the cell's right edge. Rows grow
	 * downward, so facing a lower row subtracts from y.
	 */
	public MyPosition F_GetStarPosition(MyLine ml)
	{
		float cX = F_GetCenterX(ml.p1.col);
		float cY = F_GetCenterY(ml.p1.row);
		if(ml.p1.row== ml.p2.row)
		{
			if(ml.p1.col< ml.p2.col)
				cX += (cellHeight/2) ;
			else 
				cX -=(cellHeight/2) ;
		}
		else
		{
			
			if(ml.p1.row<ml.p2.row)
				cY -= (cellWidth/2) ;
			else
				cY += (cellWidth/2) ;
 		}
		return new MyPosition(cX, cY) ;
	}
	/**
	 * Returns the rotation of a bend piece at p2 joining the sides toward p1 and p3. Each
	 * neighbour is coded 1 left, 2 above, 3 right or 4 below, with row 0 at the top. Each
	 * unordered pair of perpendicular sides gets one angle: above and right 0, left and above 90,
	 * left and below 180, right and below 270. Any other case, including points in line or equal
	 * points, returns -1.
	 */
	public float F_GetRotation3Point(MyPoint p1, MyPoint p2, MyPoint p3) // Lấy góc xoay của đỉnh 2
	{
		float degress =-1 ;
		int tam1 = -1  ;
		int tam2 = -1 ;
		if(p1.row== p2.row)
		{
   			if(p1.col<p2.col)//venphainon
   			{
  				tam1= 1 ;
  			}
  			if(p1.col>p2.col) //venTrainon
  			{ 
  				tam1= 3;
  			}
  		}
  		else{
  			if(p1.row<p2.row)//ven duoinon
  			{
  				tam1= 2 ;
  			}
  			else //venTrennon
  				tam1= 4 ;
  		}
 		if(p3.row== p2.row)
		{
   			if(p3.col<p2.col)//venphainon
   			{
  				tam2= 1 ;
  			}
  			if(p3.col>p2.col) //venTrainon
  			{ 
  				tam2= 3;
  			}
  		}
  		else{
  			if(p3.row<p2.row)//ven duoinon
  			{
  				tam2= 2 ;
  			}
  			else //venTrennon
  				tam2= 4 ;
  		}
 			//VEN PHAI NON
			//tam1.P1.Phai---------1//
			//tam2.P3.Duoi-----------2//
 			
 			//tam1.P1.Phai---------1//
			//tam2.P3.Tren-----------4//
			
 			//tam1.P1.Duoi---------2//
			//tam2.P3.Trai-----------3//
			
 			//tam1.P1.Duoi---------2//
			//tam2.P3.Phai-----------1//
			
			//VEN Trai NON
			//tam1.P1.Trai---------3//
			//tam2.P3.Duoi-----------2//
 			//tam1.P1.Trai---------3//
			//tam2.P3.Tren-----------4//
			
			//Ven tren non.
			//tam1.P1.Tren-------4//
			//tam2.P3.Trai-------3//
 			//tam1.P1.Tren---------4//
			//tam2.P3.Phai----------1//

 			if(tam1==1 && tam2== 2)
  				degress =90;
			if(tam1==1 && tam2== 4)
  				degress =180;
			if(tam1==2 && tam2== 3)
  				degress =0;
			if(tam1==2 && tam2== 1)
  				degress =90;
			if(tam1==3 && tam2== 4)
  				degress =270;
			if(tam1==3 && tam2== 2)
  				degress =0;
			if(tam1==4 && tam2== 1)
  				degress =180;
			if(tam1==4 && tam2== 3)
  				degress =270;
 		return degress ;
	}
	/**
	 * True when every cell in row x strictly between columns y1 and y2 is empty. End cells are not
	 * checked, so adjacent or equal columns give true. Here x is a row index and y a column index.
	 */
	private boolean checkLineX(int y1, int y2, int x)
	{
 		int min = Math.min(y1, y2) ;
		int max= Math.max(y1, y2);
 		for(int y = min + 1 ; y < max ; y++)
		{
			if(matrix[x][y].isEmpty != true)
				return false ;
		}
		return true ;
	}
	/**
	 * Column form: true when every cell in column y strictly between rows x1 and x2 is empty.
	 */
	private boolean checkLineY(int x1, int x2, int y)
	{
 		int min = Math.min(x1, x2) ;
		int max= Math.max(x1, x2);
 		for(int x = min + 1 ; x < max ; x++)
		{
			if(matrix[x][y].isEmpty != true)
				return false ;
		}
		return true ;
	}
	/**
	 * Looks for a path that leaves the left tile along its row, turns in some column y between the
	 * two tiles' columns inclusive, and turns again into the right tile's row. It returns that
	 * column or -1. Example: tiles at (2,1) and (4,3), with (3,1), (4,1) and (4,2) empty, return
	 * 1: down column 1, then right along row 4.
	 */
	private int checkRectX(MyPoint p1,MyPoint p2)
	{
		MyPoint pMinY = p1 ;
		MyPoint pMaxY = p2;
		if(p1.col > p2.col )
		{
			pMinY = p2 ;
			pMaxY = p1 ;
		}
		// The scan stops once the left tile's row is blocked, because no later column can be
		// reached. The turning cell in the right tile's row must be empty unless it is the right
		// tile itself.
		for(int y = pMinY.col ; y <= pMaxY.col ;y++ )
		{
			if(y> pMinY.col && matrix[pMinY.row][ y].isEmpty!= true)
			{
				return -1 ;
			}
			else
				if(matrix[pMaxY.row][y].isEmpty ==true||y== pMaxY.col)
					if(checkLineY(pMinY.row, pMaxY.row, y) == true)
						if(checkLineX(y, pMaxY.col, pMaxY.row) == true)
							return y  ;
 		}
		return -1 ;
 	} 
	/**
	 * Row form of checkRectX: a path along the upper tile's column, across some row x between the
	 * two rows, then along the lower tile's column. It returns that row or -1.
	 */
	private int checkRectY(MyPoint p1,MyPoint p2)
	{
		MyPoint pMinX = p1 ;
		MyPoint pMaxX = p2;
		if(p1.row > p2.row )
		{
			pMinX = p2 ;
			pMaxX = p1 ;
		}
		for(int x = pMinX.row ; x <= pMaxX.row ;x++ )
		{
			if(x> pMinX.row && matrix[x][pMinX.col ].isEmpty!= true)
			{
				return -1 ;
			}
			else
				if(matrix[x][pMaxX.col].isEmpty ==true||x== pMaxX.row)
					if(checkLineX(pMinX.col, pMaxX.col, x) == true)
						if(checkLineY(x, pMaxX.row, pMaxX.col) == true)
							return x  ;
		}
		return -1 ;
	} 
	
	/**
	 * Looks for a U-shaped path that passes beyond both tiles' columns: to the right when type is
	 * 1, to the left when -1. The tile farther from that side is first joined along its row to the
	 * other tile's column. Columns further out are then scanned while both tiles' rows stay empty,
	 * and the first column whose vertical run between the rows is clear is returned; otherwise the
	 * result is -1.
	 */
	private int checkMoreLineX(MyPoint p1, MyPoint p2, int type)
	{
 		MyPoint pMinY = p1 ;
		MyPoint pMaxY = p2;
 		if(p1.col > p2.col )
		{
			pMinY = p2 ;
			pMaxY = p1 ;
		}
 		int y = pMaxY.col + type ;
 		int row = pMinY.row ;
		int colFinish = pMaxY.col;
		if(type == -1)
		{
			colFinish = pMinY.col ;
			y = pMinY.col + type ;
			row = pMaxY.row ;
 		}
 		if(matrix[row][colFinish].isEmpty == true || pMinY.col==pMaxY.col)
 		{
 			if(checkLineX(pMinY.col, pMaxY.col, row) == true)
	 		{
	 			while(matrix[pMinY.row][y].isEmpty == true && matrix[pMaxY.row][y].isEmpty == true  ) 
	 			{ 
	 				if(checkLineY(pMinY.row, pMaxY.row, y) == true)
	 				{
	 					return y;
	 				}
	 				y += type;
	 			}
	 		} 
 		} 
		return -1;
	}
	
	/**
	 * Column form of checkMoreLineX: a U-shape below both tiles for type 1 or above them for -1.
	 * It returns the row of the crossing run or -1.
	 */
	private int checkMoreLineY(MyPoint p1, MyPoint p2, int type)
	{
 		MyPoint pMinX = p1 ;
		MyPoint pMaxX = p2;
 		if(p1.row > p2.row )
		{
			pMinX = p2 ;
			pMaxX = p1 ;
		}
 		int x = pMaxX.row + type ;
 		int col = pMinX.col ;
		int rowFinish = pMaxX.row;
		if(type == -1)
		{
			rowFinish = pMinX.row ;
			x = pMinX.row + type ;
			col = pMaxX.col ;
 		}
 		if(matrix[rowFinish][col].isEmpty == true || pMinX.row==pMaxX.row)
 		{
 			if(checkLineY(pMinX.row, pMaxX.row, col) == true)
	 		{
	 			while(matrix[x][pMinX.col].isEmpty == true && matrix[x][pMaxX.col].isEmpty == true  ) 
	 			{ 
	 				if(checkLineX(pMinX.col, pMaxX.col, x) == true)
	 				{
	 					return x;
	 				}
	 				x += type;
	 			}
	 		} 
 		} 
		return -1;
	}

	/**
	 * Returns the middle run of a path of at most three straight runs through empty cells joining
	 * two tiles with the same id. It returns null when the points are equal, the ids differ or no
	 * path exists, and both cells must hold a tile. Checks run in this order: straight row,
	 * straight column, turns inside the tiles' span, then U-shapes to the right, left, below and
	 * above. The first success is returned, not necessarily the shortest path.
	 */
	public MyLine checkTwoMyPoint(MyPoint p1, MyPoint p2) {
		if (p1.equals(p2) == false)
			// nếu ko phải là cùng 1 ô thì bắt đầu so sánh
			if (matrix[p1.row][p1.col].pikachu.id == matrix[p2.row][p2.col].pikachu.id) // nếu
																							// 2
																							// ô
																							// hình
																							// ảnh
																							// giống
																							// nhau
			{
				// For a straight path the run is the two tiles themselves; otherwise it is the two
				// bend cells sharing the found column or row.
				int t= -1  ;
				if (p1.row == p2.row) // Nếu 2 trong 1 hàng ngang
				{
					if (checkLineX(p1.col, p2.col, p1.row) == true) { // trả về
																		// từ 2
																		// đầu
																		// hàng
																		// đến
																		// 2
																		// đầu
																		// hàng
																		// có
																		// trống
																		// hay
																		// ko
						return  new MyLine(p1, p2);
					}

				}
				if (p1.col == p2.col) // Nếu 2 trong 1 hàng dọc
				{
					if (checkLineY(p1.row, p2.row, p1.col) == true) { // trả về
																		// từ 2
																		// đầu
																		// hàng
																		// đến
																		// 2
																		// đầu
																		// cột
																		// có
																		// trống
																		// ko
						return  new MyLine(p1, p2);

					}
				}
				 t = checkRectX(p1, p2);
				if (t != -1) {
					 return new MyLine(
							 new MyPoint(p1.row, t), 
							 new MyPoint( p2.row, t));
				}
				t = checkRectY(p1, p2);
				if (t != -1) {
					 return new MyLine(
							 new MyPoint(t, p1.col), 
							new MyPoint(t, p2.col));
				}
				t = checkMoreLineX(p1, p2, 1);
				if (t != -1) {
					 return new MyLine(
							new  MyPoint(p1.row, t),
							new MyPoint(p2.row, t));
				}
				t = checkMoreLineX(p1, p2, -1);
				if (t != -1) {
					 return new MyLine(
							 new MyPoint(p1.row, t),
							new MyPoint(p2.row, t));
				}
				t = checkMoreLineY(p1, p2, 1);
				if (t != -1) {
					 return new MyLine( 
							 new MyPoint(t, p1.col),
							new MyPoint(t, p2.col));
				}
				t = checkMoreLineY(p1, p2, -1);
				if (t != -1) {
					 return new MyLine(new MyPoint(t, p1.col), 
							new MyPoint(t,p2.col));
				}
 			}
		return null ;
	}
 
	public MyCell[][] getMatrix() {
		return matrix;
	}

	public void setMatrix(MyCell[][] matrix) { 
		this.matrix = matrix;
	}
	public void setBGID(int bgid) { 
		this.bg_id= bgid ;
	}

	public float getTime() {
		return time;
	}
	/**
	 * Level and saved score live in the shared game options; getScore adds this level's unsaved
	 * points.
	 */
	public int getLevel() {
		return screenPlay.mGame.mGameOption.level;
	}
	public int getScore() {
		return screenPlay.mGame.mGameOption.score + tempScore;
	}
 	/**
 	 * Sets the level time, the per-match time bonus, the number of ids and the gravity mode. Level
 	 * 1 also clears the saved score. Levels above 9 use the default branch, which leaves gMode as
 	 * is; F_CheckGravity picks a random mode for them on every match.
 	 */
 	public void F_SetLevelData(int l) {
 		
 		switch (l) {
		case 1:
			screenPlay.mGame.mGameOption.score = 0;
			tempScore = 0;
			time = 140;
			addTime = 0.07f;
			typeCount = 14;
			gMode = GameMode.gNormal;
			break;
		case 2:
			time = 130;
			addTime = 0.14f;
			typeCount = 16;
			gMode = GameMode.gLeft;
			break;
		case 3:
			time = 120;
			addTime = 0.18f;
			typeCount = 18;
			gMode = GameMode.gRight;
			break;
		case 4:
			time = 110;
			addTime = 0.22f;
			typeCount = 20;
			gMode = GameMode.gBottom;
			break;
		case 5:
			time = 100;
			addTime = 0.3f;
			typeCount = 22;
			gMode = GameMode.gTop;
			break;
		case 6:
			time = 95;
			addTime = 0.38f;
			typeCount = 24;
			gMode = GameMode.gCenterLeftRight;
			break;
		case 7:
			time = 90;
			addTime = 0.45f;
			typeCount = 26;
			gMode = GameMode.gCenterTopBottom;
			break;
		case 8:
			time = 85;
			addTime = 0.68f;
			typeCount = 28;
			gMode = GameMode.gLeftRight;
			break;
		case 9:
			time = 80;
			addTime = 0.8f;
			typeCount = 30;
			gMode = GameMode.gTopBottom;
			break;
		default:
			time = 75;
			addTime = 1f;
			typeCount = 30;
			break;
		}
	}

	/**
	 * Frees the tile's cell and drops the tile from a_pikachu at once, so path checks and gravity
	 * see the cell empty before the tile leaves the screen. With a delay, the actor is removed
	 * later; when checkRefresh is set, that later step also adds 10 points, refreshes the shown
	 * score and runs F_CheckGravity with the pair's points. With no delay, the tile is disposed
	 * and removed now, and gravity runs only if tiles remain.
	 */
	public void RemovePikachu(final Pikachu pikachu,  float timeDelay, final boolean checkRefresh, final MyPoint mp1, final MyPoint mp2  )
	{
 		if(pikachu!= null){
			if(a_pikachu!= null&&a_pikachu.contains(pikachu,true))
				a_pikachu.removeValue(pikachu,true) ;
			if(pikachu.cell!= null)
			{
				if(pikachu.cell.index!= null)
				{
					MyPoint mp = pikachu.cell.index ;
					matrix[mp.row][mp.col].isEmpty = true ;
					matrix[mp.row][mp.col].pikachu= null ;
				}
				pikachu.cell.pikachu= null;
				pikachu.cell.isEmpty= true;
				pikachu.cell= null; 
			}
			if(timeDelay>0){
				if(checkRefresh)
				{
					pikachu.addAction(
							Actions.delay(timeDelay,Actions.run(new PikachuRunnable(pikachu) {
				 			@Override  
				 			public void run() {  
				 				if(F_GetPikachu()!= null) 
				 				{
				 					F_GetPikachu().remove() ;
				 				}
				 				tempScore+= 10;
				 				if(screenPlay!= null)
				 					 	 screenPlay.f_showscore(getScore(),getLevel()) ;
				 				 
				 				 	F_CheckGravity(mp1, mp2) ;
				 				
							} 
						}))) ;
				}
				else
				{
					pikachu.addAction(Actions.delay(timeDelay,Actions.removeActor())) ;
				} 
			}else{
				pikachu.dispose() ;
				pikachu.remove() ;
				if(checkRefresh)
				if(a_pikachu!= null&&a_pikachu.size>0)
		 			F_CheckGravity(mp1, mp2) ;
				}  
		}
	} 
	/**
	 * Removes tiles one at a time with no delay and no gravity, recursing until the list is empty.
	 * tam ends equal to the number removed.
	 */
	public void RemoveAllPikachu()
	{
		if(a_pikachu!= null)
		{
  			if(a_pikachu.size>0){
  				RemovePikachu(a_pikachu.get(0), 0,false, null, null);
  				RemoveAllPikachu();
  				tam++;
  			}
  		} 
	}
	/**
	 * Resets the removal count and clears every tile from the board and the matrix.
	 */
	public void dispose()
	{
		tam= 0 ;
		RemoveAllPikachu() ;
 	}
  	/**
  	 * Runs after each scored pair. It applies the gravity mode to the rows or columns of the
  	 * removed pair, then reshuffles when no pair can be matched. When no tiles remain and the
  	 * state is isWin, it saves tempScore into the saved score, records the best score and advances
  	 * the level; checkWin makes the advance happen only once.
  	 */
  	public void F_CheckGravity(MyPoint mp1, MyPoint mp2)
	{
		if(a_pikachu!= null&& a_pikachu.size>0&&mp1!= null&&mp2!= null)
		{
			// Levels above 9 pick a new non-normal mode at random on every match.
			if(screenPlay.mGame.mGameOption.level> 9)
			{
				GameMode [] gm  = new GameMode[] {GameMode.gLeft
						, GameMode.gRight
						, GameMode.gTop
						, GameMode.gBottom
						, GameMode.gCenterLeftRight
						, GameMode.gCenterTopBottom
						, GameMode.gLeftRight
						, GameMode.gTopBottom} ;
				gMode = gm[new Random().nextInt(gm.length)] ;
			}
			
			if(gMode!= GameMode.gNormal)
			{
				if(gMode== GameMode.gLeft)
				{
 					F_CheckGravityLeft(mp1, mp2);
				}
				else if(gMode== GameMode.gRight)
				{
 					F_CheckGravityRight(mp1, mp2);
				}
				else if(gMode== GameMode.gTop)
				{
 					F_CheckGravityTop(mp1, mp2);
				}
				else if(gMode== GameMode.gBottom)
				{
 					F_CheckGravityBottom(mp1, mp2);
				}
				else if(gMode== GameMode.gCenterLeftRight)
				{
 					F_CheckGravityCenterLeftRight(mp1, mp2);
				}
				else if(gMode== GameMode.gCenterTopBottom)
				{
 					F_CheckGravityCenterTopBottom(mp1, mp2);
				}
				else if(gMode== GameMode.gLeftRight)
				{
 					F_CheckGravityLeftRight(mp1, mp2);
				}
				else if(gMode== GameMode.gTopBottom)
				{
 					F_CheckGravityTopBottom(mp1, mp2);
				}
 			}
 
		}   
 		// Gravity can leave a board with no matchable pair, so this check comes after it.
 		if(a_pikachu!= null&&a_pikachu.size>0)
 		{
 			Pikachu [] pi2 =F_Find(a_pikachu);
 			if(pi2==null)
 				F_Refresh() ;
 		}
 		else
 		{
 			 if(screenPlay.mGame.mGameState==GameState.isWin)
 			 {
 			  
 				screenPlay.mGame.mGameOption.score +=tempScore; 
 				tempScore=0;
 				screenPlay.mGame.mGameOption.setBestScore(screenPlay.mGame.mGameOption.score);
 				if(!screenPlay.checkWin)
 				{
 					screenPlay.checkWin=true;
 					screenPlay.mGame.mGameOption.level=screenPlay.mGame.mGameOption.level+1;
 					screenPlay.mGame.mGameOption.setBestLevel(screenPlay.mGame.mGameOption.level);
 					screenPlay.f_nextlevel();
 				}
 			 } 
 		}
	}
 	
	/**
	 * Moves a tile to cell p. The old cell is freed and the new one taken at once, while the actor
	 * slides there over 0.2 seconds. moveTo places the lower-left corner, hence the half-size
	 * offset. The tile must already have a cell.
	 */
	public void F_MovePikachu(Pikachu pikachu, MyPoint p)
	{
		if(pikachu!= null&& p!= null&& p.col< getColumn() && p.row< getRown())
		{
			MyPoint mp = pikachu.cell.index ;
		 	matrix[mp.row][mp.col].isEmpty = true ;
		 	matrix[mp.row][mp.col].pikachu = null ;
		 	
		 	pikachu.cell = matrix[p.row][p.col] ;
			matrix[p.row][p.col].pikachu = pikachu ;
			matrix[p.row][p.col].isEmpty = false ;
 			float centerX = (p.col * cellWidth) + (cellWidth/2); 
			float centerY = (screenPlay.groupPikachu.getHeight()) - ((p.row * cellHeight) + (cellHeight/2)) ; 
			
 			pikachu.addAction(Actions.moveTo(centerX - pikachu.getWidth()/2 
 					, centerY - pikachu.getHeight()/2,0.2f)) ;
 			
  		
		}
 		
	}
	/**
	 * Packs the tiles of one row toward colFrom, scanning to colTo inclusive. s counts the empty
	 * cells passed so far, and each tile moves back by s. Example: columns 1..5 holding A, empty,
	 * B, empty, C with colFrom 1 end with A at 1, B at 2 and C at 3. Freeing a moved tile's old
	 * cell leaves s right, because later tiles still have the same number of gaps before them.
	 */
	public void F_MoveRow(int row,int colFrom, int colTo)
	{
		int s = 0 ;
	 	if(colFrom< colTo)
		{
			for(int i = colFrom ; i<= colTo; i ++)
			{
 				if(matrix[row][i].isEmpty == true)
				{
					s++ ;
				}
				else
				{
					if(s>0)
					{ 
						F_MovePikachu(matrix[row][i].pikachu, new MyPoint(row,i-s)) ;
 					}
 				}
			}
		}
		else
		{
			// The reverse scan packs toward the higher column colFrom, so tiles move by +s.
			for(int i = colFrom ; i >= colTo; i --)
			{
 				if(matrix[row][i].isEmpty == true)
				{
					s++ ;
				}
				else
				{
					if(s>0)
					{ 
						F_MovePikachu(matrix[row][i].pikachu, new MyPoint(row,i+s)) ;
 					}
 				}
			}
			
		} 
	}
	/**
	 * Column form of F_MoveRow: packs the tiles of one column toward rowFrom.
	 */
	public void F_MoveCol(int col, int rowFrom, int rowTo)
	{

		int s = 0 ;
	 	if(rowFrom< rowTo)
		{
			for(int i = rowFrom ; i<= rowTo; i ++)
			{
 				if(matrix[i][col].isEmpty == true)
				{
					s++ ;
				}
				else
				{
					if(s>0) 
					{
						F_MovePikachu(matrix[i][col].pikachu, new MyPoint(i-s, col)) ;
 					}
 				}
			}
		}
		else
		{
			for(int i = rowFrom ; i >= rowTo; i --)
			{
 				if(matrix[i][col].isEmpty == true)
				{
					s++ ;
				}
				else
				{
					if(s>0) 
					{
						F_MovePikachu(matrix[i][col].pikachu, new MyPoint(i+s, col)) ;
 					}
 				}
			}
			
		} 
 	}
	/**
	 * Packs the row of each removed tile toward column 1. One call is enough when both tiles were
	 * in the same row, since other rows gained no gaps.
	 */
	public void F_CheckGravityLeft(MyPoint mp1, MyPoint mp2)
	{
		if(mp1.row== mp2.row) 
		{
			F_MoveRow(mp1.row,1,getColumn()-2) ;
		}
		else
		{
			F_MoveRow(mp1.row,1,getColumn()-2) ;
			F_MoveRow(mp2.row,1,getColumn()-2) ;
		}
	}
	/**
	 * Packs the affected rows toward the last playable column.
	 */
	public void F_CheckGravityRight(MyPoint mp1, MyPoint mp2)
	{
		if(mp1.row== mp2.row) 
		{
			F_MoveRow(mp1.row,getColumn()-2,1) ;
		}
		else
		{
			F_MoveRow(mp1.row,getColumn()-2,1) ;
			F_MoveRow(mp2.row,getColumn()-2,1) ;
		}
	}
	/**
	 * Packs the affected columns toward row 1, the top playable row.
	 */
	public void F_CheckGravityTop(MyPoint mp1, MyPoint mp2)
	{
		if(mp1.col== mp2.col) 
		{
			F_MoveCol(mp1.col,1,getRown()-2) ;
		}
		else
		{
			F_MoveCol(mp1.col,1,getRown()-2) ;
			F_MoveCol(mp2.col,1,getRown()-2) ;
		}
	}
	/**
	 * Packs the affected columns toward the bottom playable row.
	 */
	public void F_CheckGravityBottom(MyPoint mp1, MyPoint mp2)
	{
		if(mp1.col== mp2.col) 
		{
			F_MoveCol(mp1.col,getRown()-2,1) ;
		}
		else
		{
			F_MoveCol(mp1.col,getRown()-2,1) ;
			F_MoveCol(mp2.col,getRown()-2,1) ;
		}
	}

	/**
	 * Splits each affected row at mid = (column-1)/2 and packs both halves toward the middle.
	 * Example: with 16 columns mid is 7, so columns 1..7 pack toward 7 and columns 8..14 toward 8.
	 */
	public void F_CheckGravityCenterLeftRight(MyPoint mp1, MyPoint mp2)
	{
		if(mp1.row== mp2.row) 
		{
			F_MoveRow(mp1.row,(getColumn()-1)/2,1) ;
			F_MoveRow(mp1.row,(getColumn()-1)/2 +1,getColumn()-2) ;
		}
		else
		{
			F_MoveRow(mp1.row,(getColumn()-1)/2,1) ;
			F_MoveRow(mp1.row,(getColumn()-1)/2 +1,getColumn()-2) ;
			
			F_MoveRow(mp2.row,(getColumn()-1)/2,1) ;
			F_MoveRow(mp2.row,(getColumn()-1)/2 +1,getColumn()-2) ;
		}
	}

	/**
	 * Splits each affected column at (rown-1)/2 and packs both halves toward the middle rows.
	 */
	public void F_CheckGravityCenterTopBottom(MyPoint mp1, MyPoint mp2)
	{
		if(mp1.col== mp2.col) 
		{
			F_MoveCol(mp1.col,(getRown()-1)/2,1) ;
			F_MoveCol(mp1.col,(getRown()-1)/2 + 1,getRown()-2) ;
		}
		else
		{
			F_MoveCol(mp1.col,(getRown()-1)/2,1) ;
			F_MoveCol(mp1.col,(getRown()-1)/2 + 1,getRown()-2) ;
			
			F_MoveCol(mp2.col,(getRown()-1)/2,1) ;
			F_MoveCol(mp2.col,(getRown()-1)/2 + 1,getRown()-2) ;
		}
	}
	/**
	 * Splits each affected row at the middle, packing the left half toward column 1 and the right
	 * half toward the last playable column.
	 */
	public void F_CheckGravityLeftRight(MyPoint mp1, MyPoint mp2)
	{
		if(mp1.row== mp2.row) 
		{
			F_MoveRow(mp1.row,1,(getColumn()-1)/2) ;
			F_MoveRow(mp1.row,getColumn()-2,(getColumn()-1)/2 + 1) ;
			
		}
		else
		{
			F_MoveRow(mp1.row,1,(getColumn()-1)/2) ;
			F_MoveRow(mp1.row,getColumn()-2,(getColumn()-1)/2 + 1) ;
			
			F_MoveRow(mp2.row,1,(getColumn()-1)/2) ;
			F_MoveRow(mp2.row,getColumn()-2,(getColumn()-1)/2 + 1) ;
		} 
	}

	/**
	 * Splits each affected column at the middle, packing the upper half toward row 1 and the lower
	 * half toward the last playable row.
	 */
	public void F_CheckGravityTopBottom(MyPoint mp1, MyPoint mp2)
	{
		if(mp1.col== mp2.col) 
		{
			F_MoveCol(mp1.col,1,(getRown()-1)/2) ;
			F_MoveCol(mp1.col,getRown()-2,(getRown()-1)/2 +1) ;
 		}
		else
		{
			F_MoveCol(mp1.col,1,(getRown()-1)/2) ;
			F_MoveCol(mp1.col,getRown()-2,(getRown()-1)/2 +1) ;
		
			F_MoveCol(mp2.col,1,(getRown()-1)/2) ;
			F_MoveCol(mp2.col,getRown()-2,(getRown()-1)/2 +1) ;
		}
	}
}
