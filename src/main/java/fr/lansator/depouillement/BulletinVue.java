package fr.lansator.depouillement;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class BulletinVue extends JDialog {
    
    private int numero = 1 + Liste.UNIQUE.getDepouilles();
    ArrayList<LigneBulletin> bulletin;    //bulletin avec le pos.bulletin trié
    private final BaloMano parent;
    final static String[] BOUTONS = { "Problème de saisie", "Bulletin incorrect"};

    
    public BulletinVue(BaloMano parent, boolean modal) {
        super(parent, modal);
        this.parent = parent;
        initComponents();
        setLocationRelativeTo(null);
        
        jtBul.setModel(new BulletinModel());
        initComponents2();
        
        setVisible(true);
    }

    private void initComponents2() {        
        // alignement dans les cellules
        DefaultTableCellRenderer cellControl = new DefaultTableCellRenderer();
        cellControl.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer titreControl = (DefaultTableCellRenderer) jtBul.getTableHeader().getDefaultRenderer();
        titreControl.setHorizontalAlignment(SwingConstants.CENTER);

        // adapter les tailles
        TableColumn c = jtBul.getColumnModel().getColumn(0);
        c.setPreferredWidth(150);
        c.setCellRenderer(cellControl);
        c = jtBul.getColumnModel().getColumn(1);
        c.setPreferredWidth(30);
        c.setCellRenderer(cellControl);
        c = jtBul.getColumnModel().getColumn(2);
        c.setPreferredWidth(30);
        c.setCellRenderer(cellControl);
        c.setCellEditor(new CellEditor());
        
        // numéro du bulletin
        jlNumBul.setText(Integer.toString(numero));
    }
    
    //This method is called from within the constructor to initialize the form.
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jtBul = new JTable();
        btEnregistrer = new JButton();
        btTerminer = new JButton();
        jLabel2 = new JLabel();
        jlNumBul = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);

        jtBul.setModel(new DefaultTableModel(
            new Object [][] {
                { null, null, null},
                { null, null, null},
                { null, null, null},
                { null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, true
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane1.setViewportView(jtBul);

        btEnregistrer.setText("Enregistrer ce bulletin");
        btEnregistrer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btEnregistrerActionPerformed(evt);
            }
        });

        btTerminer.setText("Terminer");
        btTerminer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btTerminerActionPerformed(evt);
            }
        });

        jLabel2.setFont(new Font("Ubuntu", Font.BOLD, 15)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Bulletin numéro");

        jlNumBul.setFont(new Font("Ubuntu", Font.BOLD, 15)); // NOI18N
        jlNumBul.setText(" 0 000");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addComponent(jLabel2)
                .addGap(208, 208, 208)
                .addComponent(jlNumBul)
                .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btEnregistrer)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btTerminer))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 388, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jlNumBul))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btEnregistrer)
                    .addComponent(btTerminer))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void btEnregistrerActionPerformed(ActionEvent evt) {
        // controle de cohérence des données et construction du bulletin trié
        StringBuffer sb = new StringBuffer(String.format("Bulletin n° %4d : ",numero));
        if (jtBul.getCellEditor() != null) {
            jtBul.getCellEditor().stopCellEditing();
        }
        bulletin = new ArrayList<>();
        for (int i=0; i<Liste.UNIQUE.getNombre(); i++) {
            int vote = Integer.parseInt((String) jtBul.getModel().getValueAt(i, 2));
            bulletin.add(new LigneBulletin(Liste.UNIQUE.getCandidat(i),vote));
            sb.append(String.format("%3d, ",vote));
        }
        
        // tri 
        bulletin.sort(new BulletinOrdre());
        
        //vérification
        String message = "ok";
        for (int i=0; i<Liste.UNIQUE.getNombre()-1; i++) {
            if (bulletin.get(i).getPosBulletin()+1 != bulletin.get(i+1).getPosBulletin()) {
                message = "L'ordre des candidats n'est pas correct\nà partir de "+bulletin.get(i).getCandidat().getNom();
            }
            if (bulletin.get(i).getCandidat().getGenre() == bulletin.get(i+1).getCandidat().getGenre()) {
                message = "L'alternance des genres des candidats\nn'est pas correcte à partir de "+bulletin.get(i).getCandidat().getNom();
            }
        }
        if (!"ok".equals(message)) {
            if (erreurBulletin(message)==0) {
                return;
            }
        }
        BaloMano.RAPPORT.print(sb);
        BaloMano.RAPPORT.println(message);
        
        // enregistrement des positions dans le bulletin
        if ("ok".equals(message)) {
            for (int i=0; i<Liste.UNIQUE.getNombre(); i++) {
                bulletin.get(i).getCandidat().addPositionVote(i);
            }
        }
        
        jlNumBul.setText(Integer.toString(++numero));
        Liste.UNIQUE.addDepouilles();
        if (!"ok".equals(message)) {
            Liste.UNIQUE.addRefuses();
        }
        BaloMano.RAPPORT.flush();
        
        // mise à jour des cotes
        int i = 0;
        for (Vector<String> vector : BaloMano.DONNEES) {
            vector.set(1,Integer.toString(Liste.UNIQUE.getCandidat(i++).getCote()));
        }
        parent.maj();
        repaint();
    }

    private int erreurBulletin(String message) {
        return JOptionPane.showOptionDialog(this,
            message + "\nS'agit-il d'un problème de saisie ?",
            "Bulletin incorrect",
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null,
            BOUTONS,
            BOUTONS[0]);
            
    }
    
    private void btTerminerActionPerformed(ActionEvent evt) {
        if (JOptionPane.
                showConfirmDialog(this,
                   "Attention, le dernier bulletin a-t-il été enregistré",
                   "Fin de la saisie",
                   JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        BaloMano.RAPPORT.println("---------------------------------------------");
        BaloMano.RAPPORT.printf("%,4d bulletins dépouillés--------------------",Liste.UNIQUE.getDepouilles());
        BaloMano.RAPPORT.println();
        BaloMano.RAPPORT.printf("%,4d bulletins refusés-----------------------",Liste.UNIQUE.getRefuses());
        BaloMano.RAPPORT.println();
        BaloMano.RAPPORT.flush();
        
        dispose();
    }
    
    private static class BulletinOrdre implements Comparator<LigneBulletin>{
        public BulletinOrdre(){
        }
        @Override
        public int compare(LigneBulletin a, LigneBulletin b){
            return a.getPosBulletin()-b.getPosBulletin();
        }
    }
    
    
    private JButton btEnregistrer;
    private JButton btTerminer;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JLabel jlNumBul;
    private JTable jtBul;
}
