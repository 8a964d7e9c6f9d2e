package br.com.cm.onerm.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SlotMgr {

	private static final int SLOT_NUMBER = 5; // There are currently 5 data slots.
	private static final String FILE_NAME = "SlotData.txt";
	private static final String DELIMITER = "@";
	
	private List<Slot> mSlots = null;
	
	private Context mContext = null;
	
	private static SlotMgr sSingleton = null;
	
	private SlotMgr(Context context){
		mContext = context;
		loadSlotsData();
	}

	public List<Slot> getSlots(){
		return mSlots;
	}
	
	public static SlotMgr getSlotMgr(Context context){
		if(sSingleton == null){
			sSingleton = new SlotMgr(context);
		}
		
		return sSingleton;
	}
	
	private void loadSlotsData(){
		File data = new File(mContext.getFilesDir() + "/" + FILE_NAME);
		mSlots  = new ArrayList<Slot>();

		if(data.exists()){
			try{
				BufferedReader reader = new BufferedReader(new FileReader(data));
				String line = null;
				
				do{					
					line = reader.readLine();
					
					//End of file reached.
					if(line == null || line.isEmpty()){
						break;
					}
					
					String[] possibleValues = line.split(DELIMITER);
					mSlots.add(new Slot(possibleValues[0], Integer.parseInt(possibleValues[1]), Integer.parseInt(possibleValues[2])));
				}while(line != null && !line.isEmpty());
				
				reader.close();				
			}catch(Exception e){
				data.delete();
				e.printStackTrace();
			}

			//The amount of slots saved in the file doesn't reflect the current one. So we have to fill the missing slots.
			for(int i = mSlots.size(); i < SLOT_NUMBER; i++){
				mSlots.add(new Slot(String.valueOf(i)));
			}	

			//Check if any slot name has a bad value, and than fix it.
			boolean saveNewValue = false;
			for(int i = 0; i < mSlots.size(); i++){
				if(mSlots.get(i).getSlotName() != null && mSlots.get(i).getSlotName().length() > 1){
					mSlots.get(i).setSlotName(String.valueOf(i));
					saveNewValue = true;
				}
			}
			
			//Update file to correct slot name
			if(saveNewValue){
				saveSlots();	
			}
		}else{
			try{//Create file.
				data.createNewFile();
				for(int i = 0; i < SLOT_NUMBER; i++){
					mSlots.add(new Slot(String.valueOf(i)));
				}				
			}catch(IOException e){e.printStackTrace();}
		}
	}

	public void saveSlots(){
		File data = new File(mContext.getFilesDir() + "/" + FILE_NAME);
		data.delete();
		
		try {
			data.createNewFile();
			
			BufferedWriter writer = new BufferedWriter(new FileWriter(data));
			
			for(int i = 0; i < mSlots.size(); i++){
				//First entry doesn't go to the next line. We do that in order to avoid problems in the loading method.
				if(i != 0){
					writer.write("\n");
				}
				
				writer.write(mSlots.get(i).getSlotName() + DELIMITER + mSlots.get(i).get1RMValue() + DELIMITER + mSlots.get(i).getCustomValue());
			}			
			
			writer.flush(); 
			writer.close();
			
		} catch (Exception ex) {
			data.delete();
			ex.printStackTrace();				
		}
	}

	public void deleteFile(){
		File data = new File(mContext.getFilesDir() + "/" + FILE_NAME);
		data.delete();
		loadSlotsData();
	}
}
