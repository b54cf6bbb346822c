package fr.lansator.depouillement;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class BulletinModel extends DefaultTableModel {
	public BulletinModel() {
            super(BaloMano.DONNEES, new Vector<String>(Arrays.asList(BaloMano.ENTETE)));
	}
	
	@Override
	public String getValueAt(int row, int col) {
            return BaloMano.DONNEES.get(row).get(col);
	}

	public void setValueAt(String s, int row, int col) {
            BaloMano.DONNEES.get(row).set(col,s);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
            return col==2;
	}
}
