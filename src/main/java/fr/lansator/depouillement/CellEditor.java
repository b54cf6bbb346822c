package fr.lansator.depouillement;

import javax.swing.DefaultCellEditor;

// éditeur de la colonne Pos. : le texte est sélectionné à la prise du focus
public class CellEditor extends DefaultCellEditor {
    /**
     * One MonTextField is reused for every cell this editor edits.
     */
    public CellEditor() {
        super(new MonTextField());
    }
}
