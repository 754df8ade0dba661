/*
 * Shows a screen for editing the Canfield game settings stored in a file whose name arrives in the
 * launching intent. onCreate loads the settings object, and setupLayout copies each stored value
 * into its widget before attaching that widget's listener. Each listener writes the user's change
 * into the shared settings object and raises mSettingsChanged. onPause writes the object back to
 * the same file only when that flag is set. A widget missing from the layout is skipped, and its
 * setting is left as loaded.
 */
package se.braravo.canfield;

import se.braravo.canfield.free.R;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import se.braravo.android.cards.CardGameSettings;
import se.braravo.android.cards.CardResources;

public class CanfieldSettingsActivity extends Activity{
	/**
	 * Read from the "settingsFile" intent extra. The same name is used for loading in onCreate and
	 * for saving in onPause, so both touch one file.
	 */
	private String mSettingsFile 		           = null;
	/**
	 * Shared by setupLayout, which reads it, and by every listener, which writes to it. Stays null
	 * when the activity has no intent, and then setupLayout prepares no widget.
	 */
	private CanfieldSettings mSettings			   	 = null;
	private CardResources mCardResources = null;
    
    
	/**
	 * Raised by each listener on a user change and never cleared, so after the first change every
	 * later pause saves again.
	 */
	private boolean mSettingsChanged = false;

    /**
     * Only finishes the activity; the save happens in onPause, which runs as the activity leaves.
     */
    View.OnClickListener onBackClicked = new View.OnClickListener() {
	   public void onClick(View v) {
		  finish();
	  }
    };
   
    private CompoundButton.OnCheckedChangeListener onAllowMoveFromFoundationChanged = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    	mSettings.setAllowMoveFromFoundation(isChecked);
		    	mSettingsChanged = true;
		}
	 };
	 private CompoundButton.OnCheckedChangeListener onAllowSplitTableauChanged = new CompoundButton.OnCheckedChangeListener() {
	 		@Override
	 		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	 		    	mSettings.setAllowSplitTableau(isChecked);
	 		    	mSettingsChanged = true;
	 		}
	 };	 
	 private CompoundButton.OnCheckedChangeListener onAllowAllCardsOnEmptyTableauChanged = new CompoundButton.OnCheckedChangeListener() {
		 		@Override
		 		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		 		    	mSettings.setAllowAllCardsOnEmptyTableau(isChecked);
		 		    	mSettingsChanged = true;
		 		}
	 };

	 
    
   // turn settings 
   private RadioGroup.OnCheckedChangeListener onTurnSettingsChanged = new RadioGroup.OnCheckedChangeListener() {		
	   @Override
	   public void onCheckedChanged(RadioGroup group, int checkedId) {
		   // Maps radio ids to turn types: turnThree to type zero, turnOne to type one,
		   // turnThreeAndOne to type two. Any other id changes neither the settings nor the flag.
		   if(checkedId == R.id.settings_radio_turnThree) {
			   mSettings.setTurnTypeZero();
			   mSettingsChanged = true;
		   }
		   else if(checkedId == R.id.settings_radio_turnOne) {
					   mSettings.setTurnTypeOne();
					   mSettingsChanged = true;
		   }
		   else if(checkedId == R.id.settings_radio_turnThreeAndOne) {
			   mSettings.setTurnTypeTwo();
			   mSettingsChanged = true;
		   }
		}   	
   	};

   	
   
   private AdapterView.OnItemSelectedListener onCardBacksideChanged = new AdapterView.OnItemSelectedListener() {
	    @Override
	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {   	    	    
	    	// Only a name that differs from the stored one counts as a change, so a selection
	    	// callback that just reports the current backside leaves the flag down.
	    	if(!mSettings.getCardBackside().equals(parent.getItemAtPosition(position).toString())){
		    	mSettings.setCardBackside(parent.getItemAtPosition(position).toString());
		    	mSettingsChanged = true;
	    	}
	    }
	    
	    @Override
	    public void onNothingSelected(AdapterView<?> parent) {	    	
	    }
	};

	   
   private AdapterView.OnItemSelectedListener onCardTableChanged = new AdapterView.OnItemSelectedListener() {
       @Override
       public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {   	    	    
    	   // Same comparison as for the backside, so re-reporting the stored table name is not
    	   // treated as an edit.
    	   if(!mSettings.getCardTable().equals(parent.getItemAtPosition(position).toString())){
  		    	mSettings.setCardTable(parent.getItemAtPosition(position).toString());
  		    	mSettingsChanged = true;
    	   }
       }
	    
       @Override
       public void onNothingSelected(AdapterView<?> parent) {	    	
       }
   };
   
   private CompoundButton.OnCheckedChangeListener onAllowZoomChanged = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			mSettings.setZoomAllowed(isChecked);
			mSettingsChanged = true;
		}
	 };
	 
	 private CompoundButton.OnCheckedChangeListener onPlaySoundsChanged = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    	mSettings.setPlaySounds(isChecked);
			    	mSettingsChanged = true;
			}
	 };

	 private SeekBar.OnSeekBarChangeListener onCardSpeedChanged = new SeekBar.OnSeekBarChangeListener() {		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		    	// Progress is in tenths of the speed unit: progress 15 sets speed 1.5. Progress 0
		    	// is ignored, so the speed keeps its last non-zero value.
		    	if(progress>0){
			    	mSettings.setCardSpeed(0.1 * progress);
			    	mSettingsChanged = true;
		    	}
			}
	};
 
   @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.settings_layout);
      
      // Supplies the backside and table name arrays for the spinners, so it must exist before
      // setupLayout runs.
      mCardResources = new CanfieldCardResources(getApplicationContext());
      
      TextView backButton = findViewById(R.id.settingsBackButton);
      if (backButton != null)
    	  backButton.setOnClickListener(onBackClicked);
      
	  // Without an intent no settings are loaded, mSettings stays null, and setupLayout leaves
	  // every widget unset.
	  if(getIntent() != null){
		  mSettingsFile = getIntent().getStringExtra("settingsFile");

		  mSettings = (CanfieldSettings)CardGameSettings.loadSettings(getApplicationContext(),mSettingsFile, CanfieldSettings.class);
	  }

    	  
  	 // Must follow the load above, because setupLayout reads mSettings.
  	 setupLayout();    
   }
   
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
     super.onConfigurationChanged(newConfig);
   }
   
   /**
    * Each section looks up a widget, skips it if absent, sets the stored value, then attaches the
    * listener. Setting the value before attaching the listener keeps the initial fill from marking
    * the settings as changed.
    */
   public void setupLayout(){
	   if(mSettings != null){
		   // Turn settings
		    RadioButton turnThreeButton = this.findViewById(R.id.settings_radio_turnThree);
		    RadioButton turnOneButton = this.findViewById(R.id.settings_radio_turnOne);
		    RadioButton turnThreeAndOneButton = this.findViewById(R.id.settings_radio_turnThreeAndOne);
		    RadioGroup turnGroup = this.findViewById(R.id.settings_radioGroup_turnSettings);
		    
		    // The group and all three buttons must be present; otherwise none of them is
		    // initialised and no turn listener is attached.
		    if(turnGroup != null && turnThreeButton != null && turnOneButton != null && turnThreeAndOneButton != null){    		 
			   turnThreeButton.setChecked(mSettings.isTurnTypeZero());
			   turnOneButton.setChecked(mSettings.isTurnTypeOne());
			   turnThreeAndOneButton.setChecked(mSettings.isTurnTypeTwo());
			   turnGroup.setOnCheckedChangeListener(onTurnSettingsChanged);
			}
		    
		    // Card back settings
		    Spinner cardBacksideSpinner = this.findViewById(R.id.settings_cardBackside);
		    if(cardBacksideSpinner != null){
		    	ArrayAdapter<String> cardBacksideAdapter = new ArrayAdapter<String>(this,
		    			android.R.layout.simple_spinner_item,mCardResources.getCardBacksideNameArray() );
		    	cardBacksideAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    	// getPosition gives -1 when the stored name is not in the resource array; the
		    	// selection is then left at the spinner's default.
		    	int position = cardBacksideAdapter.getPosition(mSettings.getCardBackside());
		    	cardBacksideSpinner.setAdapter(cardBacksideAdapter);
		    	if(position>=0)
		    		cardBacksideSpinner.setSelection(position);
		    	cardBacksideSpinner.setOnItemSelectedListener(onCardBacksideChanged);
		    }
		    
		    // Card table settings
		    Spinner cardTableSpinner = this.findViewById(R.id.settings_cardTable);
		    if(cardTableSpinner != null){
		    	ArrayAdapter<String> cardTableAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, mCardResources.getCardTableNameArray());
		    	cardTableAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    	int position = cardTableAdapter.getPosition(mSettings.getCardTable());
		    	cardTableSpinner.setAdapter(cardTableAdapter);
		    	if(position>=0)
		    		cardTableSpinner.setSelection(position);
		    	cardTableSpinner.setOnItemSelectedListener(onCardTableChanged);
		    }
		    
		    //Card speed 
		    SeekBar seekBar = this.findViewById(R.id.settings_cardSpeed);
		    if(seekBar != null){
		    	// The bar works in tenths. A maximum speed of 3.0 gives a max of 30, and a stored
		    	// speed of 1.25 gives progress 12 because the cast truncates.
		    	seekBar.setMax((int)(CardGameSettings.getMaxCardSpeed()*10.0));
		    	seekBar.setProgress((int)(mSettings.getCardSpeed()*10.0));
		    	seekBar.setOnSeekBarChangeListener(onCardSpeedChanged);
		    }
		    
		    CheckBox allowZoomCheckBox = this.findViewById(R.id.settings_allowZoom);
		    if(allowZoomCheckBox != null){
		    	allowZoomCheckBox.setChecked(mSettings.isZoomAllowed());
		    	allowZoomCheckBox.setOnCheckedChangeListener(onAllowZoomChanged);
		    }
		    
		    CheckBox playSoundsCheckBox = this.findViewById(R.id.settings_playSounds);
			if(playSoundsCheckBox != null){
				playSoundsCheckBox.setChecked(mSettings.isPlaySounds());
				playSoundsCheckBox.setOnCheckedChangeListener(onPlaySoundsChanged);
		    }
			
			CheckBox allowMoveFromFoundationCheckBox = this.findViewById(R.id.settings_allowMoveFromFoundation);
			if(allowMoveFromFoundationCheckBox != null){
				allowMoveFromFoundationCheckBox.setChecked(mSettings.getAllowMoveFromFoundation());
				allowMoveFromFoundationCheckBox.setOnCheckedChangeListener(onAllowMoveFromFoundationChanged);
		    }
			
		    CheckBox allowSplitTableauCheckBox = this.findViewById(R.id.settings_allowSplitTableau);
			if(allowSplitTableauCheckBox != null){
				allowSplitTableauCheckBox.setChecked(mSettings.getAllowSplitTableau());
				allowSplitTableauCheckBox.setOnCheckedChangeListener(onAllowSplitTableauChanged);
		    }
			
				// Last rule option, following the same fill-then-listen pattern as the check boxes
				// above.
				CheckBox allowAllCardsCheckBox = this.findViewById(R.id.settings_allowAllCardsOnEmptyTableau);
				if(allowAllCardsCheckBox != null){
					allowAllCardsCheckBox.setChecked(mSettings.getAllowAllCardsOnEmptyTableau());
					allowAllCardsCheckBox.setOnCheckedChangeListener(onAllowAllCardsOnEmptyTableauChanged);
			    }
	   
	   }
   }

   @Override
   protected void onResume(){
  	 super.onResume();
   }
  
   @Override
   protected void onPause(){
  	 super.onPause();

 	 // Saving on pause covers leaving by the back button and any other exit. It writes the file
 	 // whose save date SubActivityHandler compares when this screen returns.
 	 if(mSettingsChanged) {
 		 mSettings.save(getApplicationContext(), mSettingsFile);
 	 }
   }
  
   @Override
   protected void onDestroy(){
  	 super.onDestroy();
   }  
}
