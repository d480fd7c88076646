/*
 * Sends HTML notification mail over SMTP with JavaMail. sendDbMail picks a subject from mailType
 * and reads the server settings, the body template for that type and a URL from attribute rows
 * through the dictionary service. It then fills the ${user}, ${URL_2} and ${order_id}
 * placeholders, builds a new instance with the eight-argument constructor and calls its sendMail.
 * Almost every setting, plus customer and order, is a static field, so each constructor call
 * rewrites state seen by every MailSend object, and the values one send leaves behind become the
 * defaults of the next. doLocalPost sends plain text with its own server properties.
 */
package org.valredor.utools;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.valredor.client.pojos.ZcTbAttr;
import org.valredor.client.pojos.ZcTbCustomer;
import org.valredor.client.pojos.ZcTbOrder;
import org.valredor.dao.Global;
import org.valredor.service.IGlobalService;

public class MailSend {

    /**
     * Static defaults read by sendMail, and user and password also by doLocalPost; whichever
     * constructor assigned them last decides them for every instance.
     */
    private static String smtpHost = "smtp.sina.com";
    private static String user = "mailer@mail.example";
    private static String password = "CHANGE_ME";
    private static String from = "mailer<mailer@mail.example>";
    private static String to = "recipient@mail.example";

    private static String auth = "true";

    private static String[] bccAddresses = { "bcc1@mail.example",
			"bcc2@mail.example" 
			};

    private String contentType = "text/html; charset=utf8";
    private static String footer = "<br><br>渠道通致力于渠道客户及未来！ 渠道给力！得渠道者得天下！<br><br>最新优惠活动请访问渠道通官方网站<a href=http://www.portal.example target=_blank>www.portal.example</a><br><br>";
    private static String template = "${user},<br>您好！订单号${order_id}已经提交,网址${URL_2}";

    private static String mailType = "";//MAIL_REGIN 及 MAIL_ORDER1等5种订单邮件类型模板
     
	 
	private static ZcTbCustomer customer;
	private static ZcTbOrder order;
	
	//默认构造函数
    public MailSend() {
    }
	//使用指定的邮件服务器、收件人、密送列表及模板
    public MailSend(String host,String user,String ps,String auth,
					String from,String to,String[] bcc,String template) {
        // These assignments go through this but still write static fields, so the values outlive
        // this object and feed later sends, including from instances built with the no-argument
        // constructor.
        this.smtpHost = host;
        this.user = user;
        this.password = ps;
        this.auth = auth;
        this.from = from;
        this.to = to;
        this.bccAddresses = bcc;
		this.template = template;
		// Reading bccAddresses[0] means bcc must hold at least one element, or the constructor
		// throws; the String.split result passed by sendDbMail always has one.
		System.err.println(this.smtpHost+" "+this.user+" "+this.auth+" "+this.from+" "+this.to+" "+this.bccAddresses[0]+" "+this.template);
    }
	//mailType 代表邮件模板类型，order可以为空
	public MailSend(String mailType,ZcTbCustomer ct,ZcTbOrder od) {
        this.mailType = mailType;
        this.customer = ct;
		this.order = od;
    }
	
    public String sendDbMail() {
		String result = "";
		String subject = "渠道通通知";
		// These checks run before the try block, so a null customer for any named type, or a null
		// order for a MAIL_ORDER type, throws out of the method instead of giving an ERR= result;
		// an unknown type keeps the default subject.
		if (mailType.equals("MAIL_REGIN"))subject = "欢迎新客户"+this.customer.getName();
		if (mailType.equals("MAIL_ORDER1"))subject = "客户"+this.customer.getId()+" 新订单提交"+this.order.getId();
		if (mailType.equals("MAIL_ORDER2"))subject = "客户"+this.customer.getId()+" 订单#"+this.order.getId()+"确认信";
		if (mailType.equals("MAIL_ORDER3"))subject = "客户"+this.customer.getId()+" 订单#"+this.order.getId()+"收款通知";
		if (mailType.equals("MAIL_ORDER4"))subject = "客户"+this.customer.getId()+" 订单#"+this.order.getId()+"出库通知";
		if (mailType.equals("MAIL_ORDER5"))subject = "客户"+this.customer.getId()+" 订单#"+this.order.getId()+"发货通知";
		try {
			// One query fetches all eight keys; a key with no row leaves its variable empty, and
			// mailType itself is the key of the body template row.
			List items = ((IGlobalService)Global.getInstance().getService("dictServiceImpl")).getList("from ZcTbAttr where attrKey in('MAIL_HOST','MAIL_USER','MAIL_PASS','MAIL_AUTH','MAIL_TO','MAIL_CC','"+mailType+"','URL_2')");
			String mailtemplate = "";
			String host = "",mailuser="",mailpass="",mailauth="",mailto="",mailcc="",url2 = "";
			Iterator its = items.iterator();
			while(its.hasNext()){
			  ZcTbAttr item = (ZcTbAttr)its.next();
			  // If a key has several rows, the last one read wins, since each match overwrites the
			  // variable.
			  if ("MAIL_HOST".equals(item.getAttrKey())) host = item.getAttrValue();
			  else if ("MAIL_USER".equals(item.getAttrKey())) mailuser = item.getAttrValue();
			  else if ("MAIL_PASS".equals(item.getAttrKey())) mailpass = item.getAttrValue();
			  else if ("MAIL_AUTH".equals(item.getAttrKey())) mailauth = item.getAttrValue();
			  else if ("MAIL_TO".equals(item.getAttrKey())) mailto = item.getAttrValue();
			  else if ("MAIL_CC".equals(item.getAttrKey())) mailcc = item.getAttrValue();
			  else if (mailType.equals(item.getAttrKey())) mailtemplate = item.getAttrValue();
			  else if ("URL_2".equals(item.getAttrKey())) url2 = item.getAttrValue();
			}
			// String.replace swaps every occurrence and throws if the name is null; with customer
			// "haha", "${user},<br>..." becomes "haha,<br>...".
			String mailbody = mailtemplate.replace("${user}",this.customer.getName());
			mailbody = mailbody.replace("${URL_2}",url2);
			// With a null order the text "${order_id}" stays in the body as written; with order id
			// 10000 it becomes "10000".
			if (this.order!=null)mailbody = mailbody.replace("${order_id}",this.order.getId()+"");
			// The sender is the MAIL_USER account and the recipient is the customer. MAIL_CC is
			// split on commas into the BCC list. The filled text is the template, and the body
			// stays empty so that the text is written once.
			MailSend ms = new MailSend(host,mailuser,mailpass,mailauth,mailuser,this.customer.getEmail(),mailcc.split(","),mailbody);
			result = ms.sendMail(subject,"");
        } catch(Exception e) {
            result = "ERR="+e.getMessage();
        }
        return result;
    }

	public static void main(String[] args) {
		 ZcTbCustomer ct = new ZcTbCustomer();
		 ZcTbOrder od = new ZcTbOrder();
		 ct.setId(1000);
		 ct.setName("haha");
		 ct.setEmail("customer@mail.example");
		 od.setId(10000);

		 MailSend msm = new MailSend("MAIL_REGIN",ct,od);
	    System.err.println(msm.sendDbMail());
		MailSend msm1 = new MailSend("MAIL_ORDER5",ct,od);//发货通知
		System.err.println(msm1.sendDbMail());
   }
   
    /**
     * Returns "OK" only after the server accepted the message; any exception is printed and
     * becomes "ERROR", so callers never see it.
     */
    public String sendMail(String subject, String body) {
		String flag = "ERROR";
        try {
            Properties props = new Properties();
            props.put("mail.smtp.host", smtpHost);
            props.put("mail.smtp.auth", auth);
            // getDefaultInstance hands back one JVM-wide session made on the first call, so host
            // and auth from later calls do not reach its properties; connect below still passes
            // smtpHost itself.
            Session session = Session.getDefaultInstance(props);
            // -- Create a new message --
            MimeMessage msg = new MimeMessage(session);
            // -- Set the FROM and TO fields --
            msg.setFrom(new InternetAddress(from));
			// to must be exactly one address; a malformed value or a comma-separated list makes
			// the constructor throw, and the send returns "ERROR".
			msg.addRecipient(Message.RecipientType.TO, new InternetAddress(to)) ;
            msg.setSubject(subject);
            // -- BCC(密送): Note that
            // the BCC addresses are not displayed in the message header.
            if (bccAddresses != null) {
                // One malformed address throws and stops the whole send; empty entries, as from an
                // empty MAIL_CC, give no address.
                InternetAddress[] addrs = InternetAddress.parse(String.join(",", bccAddresses));
                msg.setRecipients(Message.RecipientType.BCC, addrs);
            }
            // The body is template, two breaks, body, two breaks, footer; with the empty body from
            // sendDbMail, the filled template is followed by four breaks and the footer.
            String message=template;
            message=message+"<BR><BR>";
            message=message+body;
            message=message+"<BR><BR>";
            message=message+footer;
            MimeMultipart mp = new MimeMultipart();
            MimeBodyPart mbp = new MimeBodyPart();
            mbp.setContent(message, contentType);
            mp.addBodyPart(mbp);
            msg.setContent(mp);
            msg.saveChanges();
            
            // -- Send the message --
            Transport transport = session.getTransport("smtp");
            transport.connect(smtpHost, user, password);
            try {
                // getAllRecipients covers TO and BCC together; close runs even when sending
                // throws.
                transport.sendMessage(msg, msg.getAllRecipients());
            } finally {
                transport.close();
            }
		flag = "OK";	
        } catch (Exception e) {
            System.out.println("ERROR....."+e);
        }
        System.err.println("send mail result is"+flag);	   
		return flag;
    }

    /**
     * 通过smtp服务器发送邮件信息
     * 需要smtp服务器的支持,明码发送
     *
     * @param fromMail   发送人邮件地址
     * @param sendToMail 接收人邮件地址，多个以逗号分隔
     * @param subject    邮件主题
     * @param body       邮件内容
     * @return 发送成功返回"OK"，否则返回"ERROR"
     */
    public String doLocalPost(String fromMail, String sendToMail, String subject, String body) {
	// Uses its own fixed host settings, and logs in with the account in the static user and
	// password fields, since the host requires authentication. It shares the default session
	// with sendMail, so whichever method runs first sets the session properties.
	String flag = "ERROR";
	try {
	    Properties props = new Properties();
	    props.put("mail.smtp.host", "smtp.sina.com");
	    props.put("mail.smtp.port", "25");
	    props.put("mail.smtp.auth", "true");
	    props.put("mail.smtp.timeout", "25000");
	    Session mailSession = Session.getDefaultInstance(props, null);
	    String from = fromMail;
	    //多个收件人以逗号分隔
	    String to = sendToMail;
	    String sub = subject;
	    String text = body;
	    Message msg = new MimeMessage(mailSession);
	    msg.setFrom(new InternetAddress(from));
	    msg.setRecipients(Message.RecipientType.TO,
		InternetAddress.parse(to, false));
	    msg.setSubject(sub);
	    msg.setText(text);
	    Transport.send(msg, user, password);
		flag = "OK";
		} catch (Exception e) {
            System.out.println("ERROR....."+e);
        }
	return flag;
    }
	
	 /**
	  * Returns the text from the first '{' through the next '}', so "Hi ${user}!" gives "{user}";
	  * with no '{' it gives "", with no closing brace it runs to the end, and a '}' seen before
	  * any '{' stops the scan with "".
	  */
	 public String getSymbolName(String str)
        {
            String symbol = "";

            boolean  begin = false;
            char[]  c = str.toCharArray();
            for (int i = 0; i < c.length; i++)
            {
                if (c[i] =='{' )
                {
                    begin = true;
                }
                if (begin == true)
                {
                    symbol = symbol + c[i];
                }
                if (c[i] == '}')
                {
                    break;
                }
            }
            return symbol;
        }


}
