import javax.microedition.lcdui.Graphics;

public class LevelLoader implements GameConstants
{
	//Holding reference to the main game object
	public GameScreen2 parent_=null;

	//Path points of the cable: x, y and direction
	public byte[][] table_=null;

	//Cable pieces drawn on the board
	public byte lines_[][]=null;

	public int x_=5;
	public int y_=0;
	public int basePosX_=0;
	public int n=0;
	public int lastDirection_=-1;
	public int depth_=0;
	public int depth1_=0;

	public boolean isReady_=false;
	public boolean isStarted_=false;
	public boolean isCheckedAnswer_=false;
	public boolean isBoxAdded_=false;
	public boolean isAnimated_=false;
	public byte boxID_=-1;
	public byte answerID_=1;
	public byte delta_;
	public byte animCount_=0;

	public byte cX_[];
	public byte cY_[];
	public byte cL_[];

	public void logic()
	{
		if( parent_.REINITIALIZE )
		{
			parent_.PUSH_LOG( "Reload" );
			parent_.PUSH_LOG( "Question Number ==>"+parent_.gameDrawCount_[parent_.gameState_] );
			if( parent_.CHECK_RELOAD && parent_.REPLAY_GAME )
			{
				parent_.gameDrawCount_=null;
				parent_.gameDrawCount_=new short[40];
				generateCptQidWise(40);
			}

			parent_.CHECK_RELOAD=false;
			parent_.REPLAY_GAME=false;
			if( !parent_.ENTRY_SCREEN_2 )
			{
				//Build the level for the current question
				if( parent_.gameDrawCount_[parent_.gameState_]<75 )
				{
					selectTables( parent_.gameDrawCount_[parent_.gameState_] );
				}
				else
				{
					loadSubLevel( parent_.gameDrawCount_[parent_.gameState_] );
				}
			reset( );
			}
			parent_.REINITIALIZE=false;
			parent_.paused_=false;
		}
		else
		{
			if( parent_.gameFinished_ )
			{
				parent_.finalizeGame( 122 );
				return;
			}

			if( parent_.gameOver_ )
			{
				return;
			}

			parent_.ENTRY_SCREEN_2=false;
				if( isReady_ )
				{
					step();//Start the level, by controlling the cable.
				}

				//If no box is chosen yet then check for a hit on one of the boxes
				if( boxID_==-1 )
				{
					//Get the answer from answer collision
					if( parent_.isHit() || parent_.box1Selected_ || parent_.box1Collision1() || parent_.box2Selected_ || parent_.box1Collision2() || parent_.box3Selected_ )
					{
						// Boxes are checked in the order 1, 2, 3, and the first match wins.
						if( parent_.isHit() || parent_.box1Selected_ )
						{
							boxID_=1;
						}
						else if( parent_.box1Collision1() || parent_.box2Selected_ )
						{
							boxID_=2;
						}
						else if( parent_.box1Collision2() || parent_.box3Selected_ )
						{
							boxID_=3;
						}

						//boxID_ holds the chosen box, 1 to 3
						parent_.paused_=true;

						((SpriteScreen)parent_).setState( 38,17408,9 );//Animate boxes

						parent_.repaint( );
					}
				}
				else
				{
					if( ((SpriteScreen)parent_).getAnimationState(38)==1 )
					{
						((SpriteScreen)parent_).setState( 31,25600,3 );
						isAnimated_=true;
					}

					// The !isReady_ test makes this start block run only once per level.
					if( ((SpriteScreen)parent_).getAnimationState(38)==1  && !isReady_ )
					{
						depth_=0;//Reset the number of explored positions
						isReady_=true;//Start the level
						lastDirection_=loadDirection( n );
						x_=table_[0][0];
						y_=table_[0][1];
						((SpriteScreen)parent_).setState( 32,25600,2 );
						isStarted_=true;
					}
				}

		}
	}

	public void reset( )
	{
			// Sized 100, because step() writes one entry per recorded cell.
			cX_=new byte[100];
			cY_=new byte[100];
			cL_=new byte[100];
			if( parent_.CLEAR_REQUESTED )
				{
					parent_.clearScreen( );
				}

			parent_.CLEAR_REQUESTED=false;
			parent_.clearScreen( );
			x_=table_[0][0];
			y_=table_[0][1];
			basePosX_=x_;
			n=0;
			delta_=0;
			lastDirection_=-1;
			isReady_=false;
			isStarted_=false;
			isBoxAdded_=false;
			boxID_=-1;
			isCheckedAnswer_=false;
			answerID_=QUESTION_ANSWERS[parent_.gameDrawCount_[parent_.gameState_]];
			depth_=0;
			depth1_=0;
			animCount_=0;
			isAnimated_=false;
	}

	/**
	 * Fills gameDrawCount_ with qc distinct question ids: two from 0..23, two from 24..47, two
	 * from 48..67, then the rest from 68..119.
	 */
	public void generateCptQidWise(int qc)
	{
		parent_.questionCount_=0;
		while( parent_.questionCount_<2 )
		{
			byte id;
			// Math.abs of a remainder by 24 gives 0 to 23, so the first two question ids come from
			// 0..23. The remainder is never Integer.MIN_VALUE, so abs cannot overflow here.
			id=(byte)(0+Math.abs(parent_.generator_.nextInt()%24));
			boolean check=false;
			for( int k=0;k<parent_.questionCount_;k++ )
			{
				if( parent_.gameDrawCount_[k] == id )
				{
					check=true;
					break;
				}
			}
			if( !check )
			{
				parent_.gameDrawCount_[parent_.questionCount_]=id;
				parent_.questionCount_++;
			}
		}

		while( parent_.questionCount_<4 )
		{
			byte id;
			id=(byte)(24+Math.abs(parent_.generator_.nextInt()%24));
			boolean check=false;
			for( int k=0;k<parent_.questionCount_;k++ )
			{
				if( parent_.gameDrawCount_[k] == id )
				{
					check=true;
					break;
				}
			}
			if( !check )
			{
				parent_.gameDrawCount_[parent_.questionCount_]=id;
				parent_.questionCount_++;
			}
		}

		while( parent_.questionCount_<6 )
		{
			byte id;
			id=(byte)(48+Math.abs(parent_.generator_.nextInt()%20));
			boolean check=false;
			for( int k=0;k<parent_.questionCount_;k++ )
			{
				if( parent_.gameDrawCount_[k] == id )
				{
					check=true;
					break;
				}
			}
			if( !check )
			{
				parent_.gameDrawCount_[parent_.questionCount_]=id;
				parent_.questionCount_++;
			}
		}
		// The remaining slots draw from 68..119, which still fits a byte. Ids must stay distinct,
		// so a qc above 58 would loop forever. qc must also not exceed the length of
		// gameDrawCount_.
		while( parent_.questionCount_<qc )
		{
			byte id;
			id=(byte)(68+Math.abs(parent_.generator_.nextInt()%52));
			boolean check=false;
			for( int k=0;k<parent_.questionCount_;k++ )
			{
				if( parent_.gameDrawCount_[k] == id )
				{
					check=true;
					break;
				}
			}
			if( !check )
			{
				parent_.gameDrawCount_[parent_.questionCount_]=id;
				parent_.questionCount_++;
			}
		}

	}

	public void step()
	{

		if( n<table_.length-1 )
		{

			// The current cell is recorded before moving. Only a move raises depth_, so the path
			// may take at most 99 moves to fit the 100-entry arrays.
			cX_[depth_]=(byte)x_;
			cY_[depth_]=(byte)y_;
			cL_[depth_]=(byte)lastDirection_;
			//Directions: 1 down, 2 left, 3 right
			switch( lastDirection_ )
			{
				case 1:
				{
					if( y_ < table_[n+1][1] )
					{
						y_++;
						depth_++;
					}
					else
					{
						// The segment ends when the coordinate reaches the next point, so jump
						// onto that point and take its direction.
						n++;
						x_=table_[n][0];
						y_=table_[n][1];
						lastDirection_=loadDirection( n );
					}
				}break;

				case 2:
				{
					if( x_ > table_[n+1][0] )
					{
						x_--;
						depth_++;
					}
					else
					{
						n++;
						x_=table_[n][0];
						y_=table_[n][1];
						lastDirection_=loadDirection( n );
					}
				}break;

				case 3:
				{
					if( x_ < table_[n+1][0] )
					{
						x_++;
						depth_++;
					}
					else
					{
						n++;
						x_=table_[n][0];
						y_=table_[n][1];
						lastDirection_=loadDirection( n );
					}
				}break;
			}//end switch.
		}
		else
		{
			if( isCheckedAnswer_ )
			{
				if( ((SpriteScreen)parent_).getAnimationState( 33 )==2 )
				{
					if( boxID_==answerID_ )
					{
						//The chosen box matches the preset answer
						parent_.won_=true;
						parent_.WINNING_COUNT+=1;
						parent_.gameFinished_=true;
						((SpriteScreen)parent_).setState( 38,17408,7 );
					}
					else
					{
						parent_.lost_=true;
						parent_.LOSING_COUNT+=1;
						parent_.gameFinished_=true;

						((SpriteScreen)parent_).setState( 38,17408,8 );
					}
				}
			}
		}

	}

	/**
	 * This is the same jump as at a segment end in step(), so n+1 must be below table_.length.
	 */
	public void advance()
	{
		n++;
		x_=table_[n][0];
		y_=table_[n][1];
		lastDirection_=loadDirection( n );
	}

	public int loadDirection( int n )
	{

		// Values other than 1..3 leave lastDirection_ as it was. This method also writes the
		// field, not only returns it.
		switch( table_[n][2] )
		{
			case 1:
			{
				lastDirection_=1;
			}
			break;

			case 2:
			{
				lastDirection_=2;
			}
			break;

			case 3:
			{
				lastDirection_=3;
			}
			break;
		}
		return lastDirection_;
	}

	public void paint( Graphics g )
	{
		((SpriteScreen)parent_).drawSprite( g,parent_.m_sprites,25600,0,0,0,0 );
		int coin=0;
		// Maps start column 2, 5 or 8 to 0, 1 or 2. For example, basePosX_ 5 gives a box x of
		// 1*60+13=73. Any other value stays at 0.
		if( basePosX_ ==2 )
		{
			coin=0;
		}
		else if( basePosX_==5 )
		{
			coin=1;
		}
		else if( basePosX_==8 )
		{
			coin=2;
		}

		//Draw answer boxes
		if( boxID_==-1 )
		{
			((SpriteScreen)parent_).drawSprite( g,parent_.m_sprites,25600,1,coin*60+13,25,0 );
			((SpriteScreen)parent_).drawSprite( g,parent_.assets.table,17408,6,50+coin*60+12,25,0 );
		}
		else
		{
			if( isAnimated_ )
			{
				if(((SpriteScreen)parent_).getAnimationState(38)==6){
				animCount_+=1;}
				if( animCount_==3 )
				{ isAnimated_=false;animCount_=0;
				}
				((SpriteScreen)parent_).setPalette(31,parent_.palette_ );
				((SpriteScreen)parent_).drawSprite( g,parent_.m_sprites,31,coin*60+13,25,0 );
			}
			else
			{
				((SpriteScreen)parent_).drawSprite( g,parent_.m_sprites,25600,1,coin*60+13,25,0 );
			}

			((SpriteScreen)parent_).setPalette(38,parent_.palette_ );
			((SpriteScreen)parent_).drawSprite( g,parent_.assets.table,38,50+coin*60+12,25,0 );
		}

		for( int i=0;i<lines_.length;i++ )
		{
			// Equal x ends mean a vertical piece, drawn as 10 tiles 21 px apart. Otherwise it is
			// horizontal: two tiles 25 px apart, starting from the smaller x.
			if( lines_[i][0]==lines_[i][2] )
			{
				for( int j=0;j<10;j++ )
				{
					((SpriteScreen)parent_).drawSprite( g,parent_.m_sprites,25600,18,15+lines_[i][0]*20-25,21*j+20+lines_[i][1]*22+10+25,0 );
				}
			}
			else
			{
				for( int j=0;j<2;j++ )
				{
					if( lines_[i][0]<lines_[i][2] )
					{
						((SpriteScreen)parent_).drawSprite( g,parent_.m_sprites,25600,19,j*25+15-15+lines_[i][0]*20,20+lines_[i][1]*22+25,0 );
					}
					else
					{
						((SpriteScreen)parent_).drawSprite( g,parent_.m_sprites,25600,19,j*25+15-15+lines_[i][2]*20,20+lines_[i][1]*22+25,0 );
					}
				}
			}
		}

		// delta_ is a byte, so it is capped at 30.
		if( delta_<30 )
		{
			delta_++;
		}

		if( isStarted_ )
		{
			if( ((SpriteScreen)parent_).getAnimationState( 32 )>=1 )
			{
				isBoxAdded_=true;
			}
		}

		// The lit path is erased from its start, two cells per frame. depth1_ may pass depth_ by
		// one, which the loop below tolerates.
		if( isBoxAdded_ && depth1_ < depth_ )
		{
			depth1_+=2;
		}

		//Draw the part of the path that is still lit
		g.setColor( 0,200,255 );
		for( int i=depth1_;i<depth_;i++ )
		{
			int growX=0;
			int shiftX=0;
			int growY=0;
			int trimW=0;
			int trimH=0;
			int offsetX=0;
			if( cL_[i]==1 )
			{
				growX=0;
				shiftX=0;
				growY=44;
				trimW=2;
				trimH=0;
				offsetX=0;
			}
			else if( cL_[i]==3 )
			{
				growX=40;
				shiftX=0;
				growY=0;
				trimW=0;
				trimH=4;
				offsetX=0;
			}
			else if( cL_[i]==2 )
			{
				growX=40;
				shiftX=40;
				growY=0;
				trimW=0;
				trimH=4;
				offsetX=2;
			}
			// Cells are 20 px wide and 22 px tall, and a grow or shift of 40 becomes 40>>2=10 px.
			// For cL_ 1 the rect is 8x22, for 3 it is 20x7, and for 2 it is the same 20x7 moved 12
			// px left.
			g.fillRect( -(shiftX>>2)+15+1+cX_[i]*20-offsetX-25,22+cY_[i]*22+25,10+(growX>>2)-trimW,
					11+(growY>>2)-trimH );
		}

		int answerIndex=0;
		if( answerID_==1 )
		{
			answerIndex=0;
		}
		else if( answerID_==2 )
		{
			answerIndex=1;
		}
		else if( answerID_==3 )
		{
			answerIndex=2;
		}

		int boxIndex=0;
		if( boxID_==1 )
		{
			boxIndex=0;
		}
		else if( boxID_==2 )
		{
			boxIndex=1;
		}
		else if( boxID_==3 )
		{
			boxIndex=2;
		}
		for( int box=0;box<3;box++ )
		{
			if( boxID_==-1 )
			{
				((SpriteScreen)parent_).drawSprite( g,parent_.m_sprites,25600,20,BOX_POSITIONS[box*2 ]*20-25,20+BOX_POSITIONS[1 + ( box*2 ) ]*22,0 );
			}
			else
			{
				if( !isCheckedAnswer_ )
				{
					if( boxID_==box+1 )
					{
						((SpriteScreen)parent_).drawSprite( g,parent_.m_sprites,25600,3,BOX_POSITIONS[box*2 ]*20-25,20+BOX_POSITIONS[1 + ( box*2 )]*22,0 );
					}
					else
					{
						((SpriteScreen)parent_).drawSprite( g,parent_.m_sprites,25600,20,BOX_POSITIONS[box*2 ]*20-25,20+BOX_POSITIONS[1 + ( box*2 )]*22,0 );
					}
				}
				else
				{
					((SpriteScreen)parent_).drawSprite( g,parent_.m_sprites,25600,20,BOX_POSITIONS[box*2 ]*20-25,20+BOX_POSITIONS[1 + ( box*2 )]*22,0 );
				}
			}

			((SpriteScreen)parent_).setSprites( parent_.numbers_ );
			((SpriteScreen)parent_).drawText( g,""+( box+1 ),-5+BOX_POSITIONS[box*2]*20,70+BOX_POSITIONS[1 + ( box*2 )]*22,Graphics.HCENTER|Graphics.TOP );
		}
		if( isReady_ )
		{
			if( n>=table_.length-1 )
			{
				if( isStarted_ )
				{
					int answerTime=0;
					if( ((SpriteScreen)parent_).getAnimationState( 32 )>1 )
					{
						answerTime=-10;
					}
					((SpriteScreen)parent_).setPalette(32,parent_.palette_ );
					((SpriteScreen)parent_).drawSprite( g,parent_.m_sprites,32,BOX_POSITIONS[answerIndex*2 ]*20-20,20+BOX_POSITIONS[1 + ( answerIndex*2 )]*22+10+answerTime,0 );
					// When animation 32 reaches state 3, the answer is marked checked and
					// animation 33 starts with 1 for a match and 0 otherwise. step() then ends the
					// game once animation 33 reaches state 2.
					if( ((SpriteScreen)parent_).getAnimationState( 32 )==3 )
					{
						isStarted_=false;
						isCheckedAnswer_=true;
						if( boxID_==answerID_ )
						{
							((SpriteScreen)parent_).setState( 33,25600,1 );
						}
						else
						{
							((SpriteScreen)parent_).setState( 33,25600,0 );
						}
					}

				}
				else
				{
					if( isCheckedAnswer_ )
					{
						((SpriteScreen)parent_).setPalette(33,parent_.palette_ );
						((SpriteScreen)parent_).drawSprite( g,parent_.m_sprites,33,BOX_POSITIONS[boxIndex*2 ]*20-25,20+BOX_POSITIONS[1 + ( boxIndex*2 )]*22,0 );
					}
				}
			}
		}

		if( !parent_.gameOver_ )
			parent_.paintHud( g );
	}

}
