/*
 * Swing panel for browsing purchase records in a paged table filled from the controller's
 * listaElementos. The table is narrowed by search text, a date range, a status and an optional
 * article, and Beans Binding writes each of these into the CompraController. Selecting a row sets
 * compraHistorial, which mostrar and cancelar read to open a detail dialog or a cancel dialog,
 * while recargar asks the controller to refresh its results. Each of those three actions builds a
 * JoinPoint and passes a closure to ActionAspect's around advice, and the static body methods run
 * only through that closure's run. initEntityManagerFactory gives the same factory to both
 * controllers, and MiRenderer colors each row by the status of the controller entry at the same
 * index.
 */
package jalralio.secomprasc;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jdesktop.application.Action;

import jalralio.searticulo.DSelArticulo;
import jalralio.searticulo.IArticuloAuxiliar;
import jalralio.selemento.ActionAspect;
import jalralio.selemento.PanelElement;
import jalralio.smodulos.ArticuloAuxiliar;
import jalralio.smodulos.CompraHistorial;
import jalralio.smodulos.controller.CompraController;
import jalralio.smodulos.controller.VentaConfController;
import jalralio.smodulos.jpa.VentaConf;
import jalralio.smodulos.util.IPanelPaginado;
import jalralio.smodulos.util.Paginado;
import jalralio.sutil.Focus;

public class PComprasC extends PanelElement implements IArticuloAuxiliar, IPanelPaginado{

	/**
	 * Holds the filter criteria, the current page of results and the chosen article. The table,
	 * the filter widgets and the pager are all bound to it. As a field initializer it exists
	 * before the constructor body calls initComponents, which passes it to jPagePanel1.
	 */
	private CompraController compraController=new CompraController();
        /**
         * Entry for the row selected in tCompras, kept in step by the selectedElement binding. It
         * is null when no row is selected, and mostrarBody and cancelarBody check for that before
         * opening a dialog.
         */
        private CompraHistorial compraHistorial;
    /**
     * Property name fired by setCompraHistorial, so bindings on ${compraHistorial} see each
     * change.
     */
    public static final String PROP_COMPRAHISTORIAL = "compraHistorial";
    private List<String> listaDocumentos=new ArrayList<String>();
    private List<String> listaEstados=new ArrayList<String>();
    /**
     * Cancel dialog, created on the first cancelarBody call that passes both checks and reused
     * afterward.
     */
    private DCancelarC dCanC;
    /**
     * Detail dialog, created on the first mostrarBody call with a selection and reused afterward.
     */
    private DDetalleC dDetC;
    /**
     * Article picked for the article filter. Its descripcion is shown in tfArticulo, and
     * setArticuloAuxiliar passes it on to the controller. The panel hands itself to DSelArticulo
     * as its IArticuloAuxiliar.
     */
    private ArticuloAuxiliar articuloAuxiliar;
    public static final String PROP_ARTICULOAUXILIAR = "articuloAuxiliar";
    /**
     * Article picker, created on the first seleccionarArticulo call and reopened on later calls.
     */
    private DSelArticulo dSArt;
    /**
     * Reads the VentaConf record with id 1, whose decimal count is passed to the picker and the
     * detail dialog.
     */
    private VentaConfController ventaConfController=new VentaConfController();
    /**
     * One renderer instance, shared by all seven table columns.
     */
    private MiRenderer miRen=new MiRenderer();
    /**
     * Static descriptors, one per advised action, filled once by initJoinPoints. Each action call
     * combines one of them with this panel into a runtime JoinPoint.
     */
    private static JoinPoint.StaticPart mostrarJoinPoint;
    private static JoinPoint.StaticPart cancelarJoinPoint;
    private static JoinPoint.StaticPart recargarJoinPoint;

    static {
        // Runs once when the class loads, so the three static parts exist before any panel can
        // invoke an action.
        initJoinPoints();
    }

	/**
	 * Both lists are filled before initComponents because bindingGroup.bind() at its end reads
	 * listaEstados into cbEst. The date formats, header font, Enter action and renderers are set
	 * afterward because the pickers and the table are only created inside initComponents.
	 */
	public PComprasC() {
            listaDocumentos.add("Tickets");
            listaDocumentos.add("Facturas");
            listaDocumentos.add("Notas de Venta");
            listaDocumentos.add("Remisiones");
            
            listaEstados.add("Todos");
            listaEstados.add("Vigente");
            listaEstados.add("Cancelado");
            initComponents();
            // The pickers show and parse day/month/year, the same pattern MiRenderer uses for the
            // Fecha column.
            String formatos[]={"dd/MM/yyyy"};
            dpFechaFin.setFormats(formatos);
            dpFechaIni.setFormats(formatos);
            
            // Gives the header the table body's bold 12 pt font instead of the look and feel
            // default.
            tCompras.getTableHeader().setFont(tCompras.getFont());
        // JTable's default input map sends Enter to "selectNextRowCell". Swapping in a no-op stops
        // Enter from moving the selection down a row, so tComprasKeyPressed still sees the
        // intended row when it opens the detail.
        tCompras.getActionMap().put("selectNextRowCell",
                        new AbstractAction()
                        {
                            /**
                             * Cuando se presiona la tecla enter
                             */
                            public void actionPerformed(ActionEvent actionEvent)
                            {
                            } // fin del metodo actionPerformed
                        }
        );
        
            // These lines replace the JalralioCellRenderer set on column 0 in initComponents, so all
            // seven columns end up with MiRenderer; the indices assume the seven column bindings
            // stay in their current order.
            tCompras.getColumnModel().getColumn(0).setCellRenderer(miRen);
            tCompras.getColumnModel().getColumn(1).setCellRenderer(miRen);
            tCompras.getColumnModel().getColumn(2).setCellRenderer(miRen);
            tCompras.getColumnModel().getColumn(3).setCellRenderer(miRen);
            tCompras.getColumnModel().getColumn(4).setCellRenderer(miRen);
            tCompras.getColumnModel().getColumn(5).setCellRenderer(miRen);
            tCompras.getColumnModel().getColumn(6).setCellRenderer(miRen);
	}

    public ArticuloAuxiliar getArticuloAuxiliar() {
        return articuloAuxiliar;
    }

    /**
     * Fires the property change so the binding behind tfArticulo picks up the new description,
     * then mirrors the choice into the controller's article filter.
     */
    public void setArticuloAuxiliar(ArticuloAuxiliar articuloAuxiliar) {
        ArticuloAuxiliar oldArticuloAuxiliar = this.articuloAuxiliar;
        this.articuloAuxiliar = articuloAuxiliar;
        firePropertyChange(PROP_ARTICULOAUXILIAR, oldArticuloAuxiliar, articuloAuxiliar);
        // A null auxiliary clears the controller's article rather than calling getArticulo on
        // null.
        if(articuloAuxiliar!=null)
            compraController.setArticulo(articuloAuxiliar.getArticulo());
        else
            compraController.setArticulo(null);
    }

    /**
     * Returns the live list, not a copy, which is what the combo box binding reads.
     */
    public List<String> getListaEstados() {
        return listaEstados;
    }

    
    public List<String> getListaDocumentos() {
        return listaDocumentos;
    }



    public CompraHistorial getCompraHistorial() {
        return compraHistorial;
    }

    /**
     * The selectedElement binding is READ_WRITE. A table selection change arrives here, and a call
     * here moves the table selection. Firing the change is what lets that binding notice it.
     */
    public void setCompraHistorial(CompraHistorial compraHistorial) {
        CompraHistorial oldCompraHistorial = this.compraHistorial;
        this.compraHistorial = compraHistorial;
        firePropertyChange(PROP_COMPRAHISTORIAL, oldCompraHistorial, compraHistorial);
    }

    

    /**
     * Every ${compraController.…} EL path in initComponents resolves through this getter.
     */
    public CompraController getCompraController() {
        return compraController;
    }

    /**
     * The picker is built once, with this panel as the receiver of the choice, and reopened on
     * later calls. The decimal count passed to it is looked up again from VentaConf id 1 on every
     * call.
     */
    public void seleccionarArticulo() {
            if (dSArt==null)
                    dSArt=new DSelArticulo(getMainFrame(), true,getEntityManagerFactory(),this, true);

            dSArt.abrir(1,1, ((VentaConf) ventaConfController.find(1)).getDecimales(),"");
    }

    // The action bodies run through the around advice of ActionAspect
    @Action
    public void mostrar() {
        // The runtime join point pairs the static mostrar descriptor with this panel as both the
        // executing object and the target. The closure's state array carries the same panel and
        // join point, so its run can call mostrarBody with them. The body runs only if the advice
        // proceeds through the closure.
        JoinPoint point = Factory.makeJP(mostrarJoinPoint, this, this);
        ActionAspect.aspectOf().around(new MostrarClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    @Action
    public void cancelar() {
        // Same pattern as mostrar, using the cancelar descriptor and a CancelarClosure that leads
        // to cancelarBody.
        JoinPoint point = Factory.makeJP(cancelarJoinPoint, this, this);
        ActionAspect.aspectOf().around(new CancelarClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    @Action
    public void recargar() {
        // Same pattern as mostrar, using the recargar descriptor and a RecargarClosure that leads
        // to recargarBody.
        JoinPoint point = Factory.makeJP(recargarJoinPoint, this, this);
        ActionAspect.aspectOf().around(new RecargarClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static so a closure can call it with the panel it carries. Being in the same class, it reads
     * the panel's private fields directly.
     */
    static void mostrarBody(PComprasC panel, JoinPoint point) {
        // With no row selected, an information message is shown and no dialog opens.
        if(panel.compraHistorial==null){
            JOptionPane.showMessageDialog(panel.getMainFrame(), "Debes seleccionar una compra de la lista", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if(panel.dDetC==null){
            panel.dDetC=new DDetalleC(panel.getMainFrame(), true, panel.getEntityManagerFactory());
        }
        // Opens the detail on the selected entry's purchase. The decimal count comes from
        // VentaConf id 1 at each call.
        panel.dDetC.abrir(panel.compraHistorial.getCompra(), ((VentaConf) panel.ventaConfController.find(1)).getDecimales());
    }

    /**
     * Applies two checks in order, no selection and then an already cancelled purchase, before the
     * cancel dialog opens.
     */
    static void cancelarBody(PComprasC panel, JoinPoint point) {
        if(panel.compraHistorial==null){
            JOptionPane.showMessageDialog(panel.getMainFrame(), "Debes seleccionar una compra de la lista", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // A status of -1 marks a cancelled purchase, the same value MiRenderer paints red. Such a
        // purchase gets a message instead of the dialog.
        if(panel.compraHistorial.getCompra().getStatus()==-1){
            JOptionPane.showMessageDialog(panel.getMainFrame(), "La compra seleccionada ya está cancelada", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if(panel.dCanC==null){
            // Built with the same controller the table is bound to, then reused for later
            // cancellations.
            panel.dCanC=new DCancelarC(panel.getMainFrame(), true, panel.compraController, panel.getEntityManagerFactory());
        }
        // The whole history entry is passed, not only its purchase.
        panel.dCanC.abrir(panel.compraHistorial);
    }

    static void recargarBody(PComprasC panel, JoinPoint point) {
        // Reruns the controller's query. The table shows whatever listaElementos the controller
        // then exposes through the binding.
        panel.compraController.actualizarResultados();
    }

    private static void initJoinPoints() {
        // One static part per advised action, each describing a no-argument void method of this
        // class by name, declaring type and return type.
        Factory factory = new Factory("PComprasC.java", PComprasC.class);
        mostrarJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "mostrar", "jalralio.secomprasc.PComprasC", "", "", "", "void"), 151);
        cancelarJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "cancelar", "jalralio.secomprasc.PComprasC", "", "", "", "void"), 165);
        recargarJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "recargar", "jalralio.secomprasc.PComprasC", "", "", "", "void"), 184);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Collects every binding created below so they can all be bound at once at the end of this
        // method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        lBuscar = new javax.swing.JLabel();
        tfBuscar = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tCompras = new javax.swing.JTable();
        lFechaIni = new javax.swing.JLabel();
        dpFechaIni = new org.jdesktop.swingx.JXDatePicker();
        lFechaFin = new javax.swing.JLabel();
        dpFechaFin = new org.jdesktop.swingx.JXDatePicker();
        jPanel2 = new javax.swing.JPanel();
        // Built with the controller as its data source and with the table and its scroll pane.
        // tCompras and jScrollPane1 must therefore already exist, which is why they are created
        // above.
        jPagePanel1 = new jalralio.smodulos.comp.JPagePanel(compraController, new javax.swing.JComponent[]{this.tCompras,this.jScrollPane1});
        jSeparator1 = new javax.swing.JSeparator();
        lEstado = new javax.swing.JLabel();
        cbEst = new javax.swing.JComboBox();
        jSeparator2 = new javax.swing.JSeparator();
        chbArt = new javax.swing.JCheckBox();
        tfArticulo = new javax.swing.JTextField();

        setOpaque(false);

        lBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lBuscar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/secomprasc/resources/search16.png"))); // NOI18N
        lBuscar.setText("Buscar:");

        tfBuscar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        // text_ON_ACTION_OR_FOCUS_LOST pushes the search text to compraController.busqueda only
        // when Enter is pressed or focus leaves the field, not on each keystroke.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${compraController.busqueda}"), tfBuscar, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        bindingGroup.addBinding(binding);

        tfBuscar.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfBuscarFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfBuscarFocusLost(evt);
            }
        });
        // Enter in the search box is handled by tfBuscarActionPerformed.
        tfBuscar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfBuscarActionPerformed(evt);
            }
        });

        tCompras.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        // Single selection keeps selectedElement, and so compraHistorial, to one entry at a time.
        tCompras.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Columns cannot be dragged into another order. The width settings below and the renderer
        // assignments in the constructor address columns by position.
        tCompras.getTableHeader().setReorderingAllowed(false);
        org.jdesktop.beansbinding.ELProperty eLProperty = org.jdesktop.beansbinding.ELProperty.create("${compraController.listaElementos}");
        // One row per element of compraController.listaElementos. The seven read-only column
        // bindings below fix the column order, from 0 for Fecha to 6 for Total.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, eLProperty, tCompras);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${compra.fecha}"));
        columnBinding.setColumnName("Fecha");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${compra.folio}"));
        columnBinding.setColumnName("Folio");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Shows "L" when the purchase's loteList is non-empty and an empty string otherwise. Its
        // column is pinned to 20 pixels below.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${empty compra.loteList?'':'L'}"));
        columnBinding.setColumnName("L");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${compra.proveedor.nombre}"));
        columnBinding.setColumnName("Proveedor");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The user name comes from the history record, not from the purchase.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${historial.usuario.usuario}"));
        columnBinding.setColumnName("Usuario");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Status 1 reads "Vigente", and every other value reads "Cancelado".
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${compra.status == 1 ? 'Vigente' : 'Cancelado'}"));
        columnBinding.setColumnName("Estado");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${compra.total}"));
        columnBinding.setColumnName("Total");
        // Declaring BigDecimal here is what makes MiRenderer right-align this column and format it
        // with two decimals.
        columnBinding.setColumnClass(java.math.BigDecimal.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        // Ties the table's selected element to the compraHistorial property in both directions.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${compraHistorial}"), tCompras, org.jdesktop.beansbinding.BeanProperty.create("selectedElement"));
        bindingGroup.addBinding(binding);

        // A double-click on a selected row opens its detail.
        tCompras.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tComprasMouseClicked(evt);
            }
        });
        // Enter and Backspace on the table are handled in tComprasKeyPressed.
        tCompras.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tComprasKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tCompras);
        // Columns exist at this point because jTableBinding.bind() has already created them from
        // the column bindings.
        if (tCompras.getColumnModel().getColumnCount() > 0) {
            tCompras.getColumnModel().getColumn(0).setPreferredWidth(95);
            tCompras.getColumnModel().getColumn(0).setCellRenderer(new jalralio.sutil.renderer.JalralioCellRenderer(1));
            tCompras.getColumnModel().getColumn(1).setPreferredWidth(58);
            // Min, preferred and max are all 20, so the "L" column keeps a fixed width.
            tCompras.getColumnModel().getColumn(2).setMinWidth(20);
            tCompras.getColumnModel().getColumn(2).setPreferredWidth(20);
            tCompras.getColumnModel().getColumn(2).setMaxWidth(20);
            tCompras.getColumnModel().getColumn(3).setPreferredWidth(206);
            tCompras.getColumnModel().getColumn(4).setPreferredWidth(83);
            tCompras.getColumnModel().getColumn(5).setPreferredWidth(82);
            tCompras.getColumnModel().getColumn(6).setPreferredWidth(87);
        }

        lFechaIni.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lFechaIni.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/secomprasc/resources/fecha16.png"))); // NOI18N
        lFechaIni.setText("Fecha Inicial:");

        dpFechaIni.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        // The start date writes straight to compraController.fechaIni, and the end picker below
        // writes to fechaFin.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${compraController.fechaIni}"), dpFechaIni, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        lFechaFin.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lFechaFin.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/secomprasc/resources/fecha16.png"))); // NOI18N
        lFechaFin.setText("Fecha Final:");

        dpFechaFin.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${compraController.fechaFin}"), dpFechaFin, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        jPanel2.setBackground(new java.awt.Color(235, 235, 235));
        jPanel2.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        jPanel2.setOpaque(false);
        // Centers the pager with 5-pixel horizontal gaps and no vertical gap.
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));
        jPanel2.add(jPagePanel1);

        lEstado.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lEstado.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/secomprasc/resources/status16.png"))); // NOI18N
        lEstado.setText("Estado:");

        cbEst.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        // Placeholder items. The combo box binding below replaces them with listaEstados when the
        // group binds.
        cbEst.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Vigente", "Cancelado", "Ambos" }));
        eLProperty = org.jdesktop.beansbinding.ELProperty.create("${listaEstados}");
        org.jdesktop.swingbinding.JComboBoxBinding jComboBoxBinding = org.jdesktop.swingbinding.SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, eLProperty, cbEst);
        bindingGroup.addBinding(jComboBoxBinding);
        // The selected state string is written to compraController.estado.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${compraController.estado}"), cbEst, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"));
        bindingGroup.addBinding(binding);

        chbArt.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        chbArt.setText("Buscar Artículo:");
        // The checkbox state goes to compraController.busArt, which turns the article filter on or
        // off.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${compraController.busArt}"), chbArt, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        // Not editable: the field only displays the chosen description and acts as a trigger for
        // the picker.
        tfArticulo.setEditable(false);
        tfArticulo.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        // Shows the chosen article's description. A null or unreadable path, as when no article is
        // chosen yet, shows an empty string.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${articuloAuxiliar.articulo.descripcion}"), tfArticulo, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The checkbox's selected state drives both enabled here and focusable below. While
        // unchecked, the article field is greyed out and skipped by focus traversal.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chbArt, org.jdesktop.beansbinding.ELProperty.create("${selected}"), tfArticulo, org.jdesktop.beansbinding.BeanProperty.create("enabled"));
        bindingGroup.addBinding(binding);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, chbArt, org.jdesktop.beansbinding.ELProperty.create("${selected}"), tfArticulo, org.jdesktop.beansbinding.BeanProperty.create("focusable"));
        bindingGroup.addBinding(binding);

        // A double-click opens the picker, but only while the field is enabled.
        tfArticulo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tfArticuloMouseClicked(evt);
            }
        });
        // Enter in the article field opens the picker without checking whether the field is
        // enabled.
        tfArticulo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfArticuloActionPerformed(evt);
            }
        });

        // Horizontally, every row spans one column between the container gaps. The filter rows,
        // separators, table and pager all stretch to the same width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jSeparator2)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jScrollPane1))
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(lFechaIni)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dpFechaIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(lFechaFin)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dpFechaFin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(lEstado)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbEst, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 24, Short.MAX_VALUE))
                    .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(chbArt, GroupLayout.Alignment.TRAILING)
                                    .addComponent(lBuscar, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(tfArticulo)
                                    .addComponent(tfBuscar)))
                            .addComponent(jSeparator1))
                        .addGap(6, 6, 6)))
                .addContainerGap())
        );
        // Rows from top to bottom: dates and status, a separator, the article row, the search row,
        // a separator, the table and the pager. Only the table takes extra height, starting from a
        // preferred 309.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lFechaIni)
                        .addComponent(dpFechaIni, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lFechaFin)
                        .addComponent(dpFechaFin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lEstado)
                        .addComponent(cbEst, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(chbArt)
                    .addComponent(tfArticulo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tfBuscar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lBuscar))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Binding last means every component and binding exists. This is also when cbEst receives
        // listaEstados and the table first reads listaElementos.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * When there are results, Enter moves focus to the table and selects its first row. With no
     * results, focus stays in the search box.
     */
    private void tfBuscarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfBuscarActionPerformed
        if(tCompras.getRowCount()>0){
            tCompras.requestFocusInWindow();
            tCompras.getSelectionModel().setSelectionInterval(0, 0);
        }else
            tfBuscar.requestFocus();
}//GEN-LAST:event_tfBuscarActionPerformed

    /**
     * Enter with a selected row opens its detail, since the table's own Enter action was made a
     * no-op in the constructor. Backspace drops the selection, which clears compraHistorial
     * through the binding, and returns focus to the search box.
     */
    private void tComprasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tComprasKeyPressed
        if(evt.getKeyCode()==KeyEvent.VK_ENTER && tCompras.getSelectedRow()!=-1)
            mostrar();
        else if(evt.getKeyCode()==KeyEvent.VK_BACK_SPACE){
            tCompras.clearSelection();
            tfBuscar.requestFocus();
        }
}//GEN-LAST:event_tComprasKeyPressed

    private void tComprasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tComprasMouseClicked
        // Requires both a double-click and a selected row. getSelectedRow returns -1 when none is
        // selected.
        if(evt.getClickCount()==2 && tCompras.getSelectedRow()!=-1)
            mostrar();
}//GEN-LAST:event_tComprasMouseClicked

    private void tfBuscarFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfBuscarFocusGained
        // Focus gain and loss are handed to the shared Focus helper.
        Focus.gainFocus(evt);
}//GEN-LAST:event_tfBuscarFocusGained

    private void tfBuscarFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfBuscarFocusLost
        Focus.looseFocus(evt);
}//GEN-LAST:event_tfBuscarFocusLost

    private void tfArticuloMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tfArticuloMouseClicked
        // Both conditions are needed: a single click or a click on the disabled field does
        // nothing.
        if(tfArticulo.isEnabled() && evt.getClickCount()==2)
            seleccionarArticulo();
    }//GEN-LAST:event_tfArticuloMouseClicked

    private void tfArticuloActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfArticuloActionPerformed
        seleccionarArticulo();
    }//GEN-LAST:event_tfArticuloActionPerformed

    /**
     * Puts focus back in the search box and reruns the query, so the list is refreshed each time
     * this is called.
     */
    public void recuperarFocus() {
        tfBuscar.requestFocus();
        compraController.actualizarResultados();
    }

    public void initEntityManagerFactory(EntityManagerFactory emf) {
        this.compraController.setEntityManagerFactory(emf);
        ventaConfController.setEntityManagerFactory(emf);
        cbEst.setSelectedItem("Todos");
    }

	public void onSelected() {
	}

        /**
         * The same controller that jPagePanel1 was built with.
         */
        public Paginado getPaginado(){
            return compraController;
        }
                                   
    /**
     * Inner class so it can read compraController. It looks up the entry for each cell by row
     * index in listaElementos, which matches the displayed row only while the table shows the list
     * in its own order.
     */
    class  MiRenderer extends DefaultTableCellRenderer{

        /**
         * Grouping and two fixed decimals: 1234.5 becomes 1,234.50 with the separators of the
         * default locale.
         */
        private DecimalFormat df=new DecimalFormat("#,##0.00");
        private SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
        /**
         * Background for the selected row, painted over the alternating colors.
         */
        private Color cBgr=new Color(159,190,232);

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // DefaultTableCellRenderer returns itself already holding the value's text. The steps
            // below restyle that same label.
            Component c= super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            CompraHistorial com=compraController.getListaElementos().get(row);
            // A status of -1 paints the whole row red, and any other status paints it black.
            if(com.getCompra().getStatus()==-1)
                c.setForeground(Color.RED);
            else
                c.setForeground(Color.BLACK);
            if(value instanceof BigDecimal){
                ((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
                // Only the column headed "Total" gets the two-decimal format. Other BigDecimal
                // values keep the default text but are still right-aligned.
                if(table.getColumnModel().getColumn(column).getHeaderValue().equals("Total"))
                    setText(df.format((BigDecimal)value));
            }
            else
                ((JLabel)c).setHorizontalAlignment(SwingConstants.LEFT);
            // Dates show as zero-padded day/month/year, matching the pickers.
            if(value instanceof Date)
                ((JLabel)c).setText(sdf.format((Date)value));
            // Even rows (0, 2, 4, …) take the look and feel's alternate row color, and odd rows
            // take white. The selection check comes after, so a selected row always shows cBgr.
            Color alternate = UIManager.getColor("Table.alternateRowColor");
            if (row % 2 == 0)
                c.setBackground(alternate);
            else
                c.setBackground(Color.WHITE);
            if(isSelected)
                c.setBackground(cBgr);
            return c;
        }
    
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cbEst;
    private javax.swing.JCheckBox chbArt;
    private org.jdesktop.swingx.JXDatePicker dpFechaFin;
    private org.jdesktop.swingx.JXDatePicker dpFechaIni;
    private javax.swing.JPanel jPanel2;
    private jalralio.smodulos.comp.JPagePanel jPagePanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JLabel lBuscar;
    private javax.swing.JLabel lFechaIni;
    private javax.swing.JLabel lFechaFin;
    private javax.swing.JLabel lEstado;
    private javax.swing.JTable tCompras;
    private javax.swing.JTextField tfArticulo;
    private javax.swing.JTextField tfBuscar;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables


}
