package fr.lansator.depouillement;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public class MonTextField extends JTextField{
    public MonTextField(){
        super();
        addFocusListener(new MonListener());
    }

    private static class MonListener implements FocusListener{
        public MonListener(){}

        @Override
        public void focusGained(FocusEvent fe) {
            JTextField comp = (JTextField) fe.getComponent();
            // Selecting everything lets a new value replace the old one instead of being appended
            // to it.
            comp.selectAll();
            // Every focus change is logged to stderr.
            System.err.println(comp.getText()+" a reçu le focus");
        }

        @Override
        public void focusLost(FocusEvent fe) {
            JTextField comp = (JTextField) fe.getComponent();
            System.err.println(comp.getText()+" a perdu le focus");
        }
        
    }
}
