package stubserver;

import com.edu.viewlibrary.utils.EncrptUtils;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.delivery.failure.IgnoreFailureStrategy;
import org.apache.vysper.xmpp.modules.extension.xep0160_offline_storage.MemoryOfflineStorageProvider;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.MessageStanza;
import org.apache.vysper.xmpp.stanza.MessageStanzaType;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;

/**
 * The stand-in's XMPP server (replaces the school platform's message server): Apache Vysper on loopback, domain
 * 127.0.0.1, SASL PLAIN without TLS, one account per user (username = userId, password = EncrptUtils.encrypt(password)).
 */
final class Xmpp implements Endpoint {
    static final String DOMAIN = "127.0.0.1";
    private final XMPPServer server = new XMPPServer(DOMAIN);
    private final AccountManagement accounts;
    private ServerRuntimeContext context;
    private NioSocketAcceptor acceptor;

    Xmpp() throws Exception {
        MemoryStorageProviderRegistry registry = new MemoryStorageProviderRegistry();
        accounts = (AccountManagement) registry.retrieve(AccountManagement.class);
        // a message to a user who is offline is kept and sent when the user comes online
        registry.add(new MemoryOfflineStorageProvider());
        server.setStorageProviderRegistry(registry);
        server.addEndpoint(this);
        // Vysper wants a TLS context even when no client asks for TLS: an empty key store is enough
        KeyStore keys = KeyStore.getInstance("JKS");
        keys.load(null, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        keys.store(out, "stand-in".toCharArray());
        server.setTLSCertificateInfo(new ByteArrayInputStream(out.toByteArray()), "stand-in");
        server.start();
    }

    /** The XMPP password of a user: the form the app logs in with. */
    static String password(String password) {
        return EncrptUtils.encrypt(password);
    }

    int getPort() {
        return acceptor.getLocalAddress().getPort();
    }

    void setAccount(String userId, String plainPassword) {
        try {
            EntityImpl jid = EntityImpl.parse(userId + "@" + DOMAIN);
            if (accounts.verifyAccountExists(jid)) accounts.changePassword(jid, password(plainPassword));
            else accounts.addUser(jid, password(plainPassword));
        } catch (Exception e) {
            throw new IllegalStateException("xmpp account " + userId, e);
        }
    }

    /** Sends a chat message from one user to another (kept for the receiver while offline). */
    void send(String fromUserId, String toUserId, String body) {
        try {
            EntityImpl to = EntityImpl.parse(toUserId + "@" + DOMAIN);
            EntityImpl from = EntityImpl.parse(fromUserId + "@" + DOMAIN);
            // a MessageStanza, as the offline storage keeps messages only
            context.getStanzaRelay().relay(to, new MessageStanza(StanzaBuilder.createMessageStanza(from, to,
                    MessageStanzaType.CHAT, null, body).build()), new IgnoreFailureStrategy());
        } catch (Exception e) {
            System.err.println("stub-server: xmpp to " + toUserId + " failed: " + e);
        }
    }

    void close() {
        server.stop();
        if (!acceptor.isDisposed()) stop();
    }

    @Override
    public void setServerRuntimeContext(ServerRuntimeContext context) {
        this.context = context;
    }

    /** A plain TCP endpoint whose sessions count as encrypted, so Vysper offers SASL PLAIN without STARTTLS. */
    @Override
    public void start() throws java.io.IOException {
        acceptor = new NioSocketAcceptor();
        acceptor.getFilterChain().addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
        XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter() {
            @Override
            public void sessionCreated(IoSession session) throws Exception {
                super.sessionCreated(session);
                ((SessionStateHolder) session.getAttribute(ATTRIBUTE_VYSPER_SESSIONSTATEHOLDER))
                        .setState(SessionState.ENCRYPTED);
            }
        };
        handler.setServerRuntimeContext(context);
        acceptor.setHandler(handler);
        acceptor.setReuseAddress(true);
        // unbind would otherwise wait for every session to close, and MINA 2.0.2 at times never reports one closed:
        // dispose closes them
        acceptor.setCloseOnDeactivation(false);
        acceptor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    }

    @Override
    public void stop() {
        acceptor.unbind();
        acceptor.dispose();
    }
}
