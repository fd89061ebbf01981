/*
 * Holds an item name and an int imgResID, both set together by the constructor and replaceable
 * later through setters.
 */
package br.gov.sp.cetesb.model;

public class DrawerItem {

        private String ItemName;
        private int imgResID;
 
        public DrawerItem(String itemName, int imgResID) {
                // Only runs Object's constructor, so removing it changes nothing.
                super() ;
                this.ItemName = itemName;
                this.imgResID = imgResID;
        }
        
	public String getItemName() {
		return ItemName;
	}
        public void setItemName(String itemName) {
		ItemName = itemName;
	}
	public int getImgResID() {
		return imgResID;
	}
        
	public void setImgResID(int imgResID) {
		this.imgResID = imgResID;
	}

}
