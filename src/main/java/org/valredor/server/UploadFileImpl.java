/*
 * Handles every request to this servlet as a multipart file upload. Each request resolves the
 * upload directory from SysMsg.productPath under the web application's real path and creates it if
 * needed. It then writes each uploaded file, not form field, into that directory under its base
 * name. Files whose suffix the container maps to a servlet are refused with 403. A write error
 * gives 500, and a request that cannot be parsed gives 400.
 */
package org.valredor.server;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang.ObjectUtils;
import org.valredor.utils.SysMsg;

public class UploadFileImpl extends HttpServlet {
	/**
	 * 1024 * 1024 * 100 = 104,857,600 bytes. The limit applies to each file, through
	 * setFileSizeMax.
	 */
	private int maxPostSize = 1024 * 1024 * 100;// 上传文件大小
	/**
	 * Overwritten on every request and shared by all requests to this servlet instance.
	 */
	private String uploadPath;

	/**
	 * Overrides service, so GET, POST and every other method all lead to the upload.
	 */
	public void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException {
		uploadPath = request.getRealPath(SysMsg.productPath);
		doUploadAdd(request, response);
	}

	private void logger(String info) {
		System.out.println(info);
	}

	/**
	 * 实现上传功能.
	 */
	private void doUploadAdd(HttpServletRequest request,
			HttpServletResponse response) throws ServletException {
		logger("begin to upload");
		try {
			// Set before parsing so that FileUpload decodes field and file names as UTF-8.
			request.setCharacterEncoding("UTF-8");
			makeDir(uploadPath);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		saveFiletoServer(request, response, uploadPath);
	}

	/**
	 * 删除逻辑
	 */
	private void doUploadDelete(HttpServletRequest request,
			HttpServletResponse response) throws ServletException {
		String dirtyStr = ""; // 需要删除的文件或文件夹
		try {
			if (request.getParameter("dirtyStr") != null) {
				dirtyStr = URLDecoder.decode(
						request.getParameter("dirtyStr"), "utf-8");
				logger("删除的文件（夹）为:" + dirtyStr);
			}
		} catch (Exception ex) {
			logger(ex.getMessage());
		}
	}

	private void saveFiletoServer(HttpServletRequest request,
			HttpServletResponse response, String uploadPath) {
		// 设置响应内容类型
		response.setContentType("text/html; charset=UTF-8");
		// 采用 FileUpload API 来实现提交文件上载功能 内存缓冲区
		DiskFileItemFactory factory = new DiskFileItemFactory();
		// Items larger than 4096 bytes are buffered in temporary files instead of memory.
		factory.setSizeThreshold(4096);
		// 实例化 ServletFileUpload 类，文件上载的基础
		ServletFileUpload upload = new ServletFileUpload(factory);
		upload.setFileSizeMax(maxPostSize);
		logger("request========"+ObjectUtils.toString(request));
		List fileItems = null;
		try {
			// ServletFileUpload 的 parseRequest() 进行对请求的解析
			fileItems = upload.parseRequest(request);
			logger("============"+ObjectUtils.toString(fileItems));
			Iterator iter = fileItems.iterator();
			while (iter.hasNext()) {
				// 首先，判断是否有上传控件上载过来指定文件，若有则进行文件保存
				// fileItem 从 UI 获得上传文件
				FileItem item = (FileItem) iter.next();
				log(item.toString());
				// 首先判断其是否是普通表单项，若是则进入判断是否为上传字段
				if (!item.isFormField()) {
					// 保存上传文件的名字
					String name = item.getName();
					logger("上传的文件名 = " + name);
					// 上传目录由容器直接提供下载, 容器按脚本执行的文件(如*.jsp)不予保存
					if (isServerScript(name)) {
						logger("不保存服务器脚本文件: " + name);
						// The loop continues, so the other files in the same request are still
						// saved. A later status can replace this one.
						response.setStatus(HttpServletResponse.SC_FORBIDDEN);
						continue;
					}
					try {
						// 将上传的文件存放在指定路径中，只取文件名部分
						item.write(new File(uploadPath, new File(name).getName()));
					} catch (Exception ex) {
						logger(ex.getMessage());
						response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					}
				}
			}
		} catch (FileUploadException ex) {
			logger("FileUploadException->" + ex.getMessage());
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
		}
	}

	/**
	 * 文件名的后缀是否映射到容器中的某个servlet(如JSP的*.jsp), 请求这样的文件时它会被执行
	 */
	private boolean isServerScript(String name) {
		// Checks every servlet registered in the context. Only extension mappings that start with
		// "*." are compared, and path mappings are ignored.
		for (ServletRegistration servlet : getServletContext().getServletRegistrations().values()) {
			for (String mapping : servlet.getMappings()) {
				// For example, the mapping *.jsp becomes .jsp, so page.JSP matches because both
				// sides are lowercased.
				if (mapping.startsWith("*.") && name.toLowerCase().endsWith(mapping.substring(1).toLowerCase())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 创建上传目录
	 */
	private boolean makeDir(String uploadPath) {
		boolean isOK = false;
		try {
			try {
				File file = new File(uploadPath);
				// Also creates missing parent directories. An existing directory is left as it is.
				file.mkdirs();
				isOK = true;
			} catch (Exception e) {
				isOK = false;
			}
		} catch (Throwable e) {
		}
		return isOK;
	}

	/**
	 * 以newDocStr中逗号分隔的各名称创建目录
	 */
	private boolean makeDirs(String uploadPath, String newDocStr) {
		boolean isOK = false;
		try {
			try {
				File file = null;
				String temp[] = newDocStr.split(",");
				for (int i = 0; i < temp.length; i++) {
					file = new File(uploadPath + temp[i] + "\\");
					file.mkdirs();
				}
				isOK = true;
			} catch (Exception e) {
				isOK = false;
			}
		} catch (Throwable e) {
		}
		return isOK;
	}

}
