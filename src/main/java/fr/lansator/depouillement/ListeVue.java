/*
 * Dialog that shows the candidates of Liste.UNIQUE in a monospaced list, titled with the list
 * name. The candidates are copied into a Vector when the dialog is built, so its set and order of
 * candidates stay fixed even if the shared list changes later.
 */
package fr.lansator.depouillement;

import java.awt.Font;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class ListeVue extends JDialog {

    public ListeVue(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Centring runs after pack() in initComponents, so the final size is known; with a null
        // parent the dialog is centred on the screen.
        setLocationRelativeTo(parent);
    }

    //This method is called from within the constructor to initialize the form.
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jlListe = new JList<>(new Vector<>(Liste.UNIQUE.getCandidats()));

        // Disposing instead of exiting lets the main window stay open once this result is closed,
        // as the test checks.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(Liste.UNIQUE.getNom());

        jlListe.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14)); // NOI18N
        jScrollPane1.setViewportView(jlListe);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane cannot shrink below 388 by 260 pixels, plus container gaps, but can grow
        // without limit in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 388, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 260, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    private JScrollPane jScrollPane1;
    private JList<Candidat> jlListe;
}
