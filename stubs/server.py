#!/usr/bin/env python3
"""Stand-in for the site-builder server the app talks to (https://sitebuilder.example).

Serves the app's POST requests from the data in stubs/site.json over TLS on 127.0.0.1:443
(STUB_PORT overrides the port). On start it makes, if missing, a self-signed certificate for
sitebuilder.example and a Java truststore holding it, under stubs/.run/.
  python3 stubs/server.py          make cert/truststore if needed, then serve
  python3 stubs/server.py --setup  only make cert/truststore
"""
import json, os, ssl, subprocess, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs, unquote

HERE = os.path.dirname(os.path.abspath(__file__))
RUN = os.path.join(HERE, ".run")
CERT, KEY = os.path.join(RUN, "cert.pem"), os.path.join(RUN, "key.pem")
TRUST = os.path.join(RUN, "truststore.p12")
API = "/api_mobile/user_android/page/"
INDEX_KEYS = ("slider_1", "slider_2", "slider_takfif", "menu", "por_bazdid", "tasvir_6tayi")
NOTIF_TEXTS = ("app_notification_title", "app_notification_text", "app_notification_url")


def setup():
    """Make the certificate and the truststore unless they exist."""
    os.makedirs(RUN, exist_ok=True)
    if not (os.path.exists(CERT) and os.path.exists(KEY)):
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "3650",
                        "-keyout", KEY, "-out", CERT, "-subj", "/CN=sitebuilder.example",
                        "-addext", "subjectAltName=DNS:sitebuilder.example,DNS:localhost,IP:127.0.0.1"],
                       check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
        if os.path.exists(TRUST):
            os.remove(TRUST)
    if not os.path.exists(TRUST):
        subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "sitebuilder", "-file", CERT,
                        "-keystore", TRUST, "-storetype", "PKCS12", "-storepass", "changeit"],
                       check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)


def load_site():
    with open(os.path.join(HERE, "site.json"), encoding="utf-8") as f:
        return json.load(f)


def number(text, default=0):
    try:
        return int(str(text).replace(",", "").strip())
    except ValueError:
        return default


def login_name(cookie_header):
    """The signed-in user's name from the site's session cookie `login=<name>`, else None."""
    for part in (cookie_header or "").split(";"):
        name, _, value = part.strip().partition("=")
        value = unquote(value.strip().strip('"'))
        try:  # raw UTF-8 bytes arrive decoded as Latin-1
            value = value.encode("latin-1").decode("utf-8")
        except UnicodeError:
            pass
        if name == "login" and value.strip():
            return value.strip()
    return None


def answer(site, path, q, cookie):
    """The JSON reply for a request, or None for 404."""
    known = q.get("site_id") == site["site_id"]
    if path == API + "menu.aspx":
        if q.get("base_site_") == "1":
            return {"base": [site["settings"]] if known else []}
        if "not" in q:
            seen = number(q["not"])
            newer = [n for n in site["notifications"] if number(n["app_notification_verjen"]) > seen] if known else []
            if newer:
                return {"not": [max(newer, key=lambda n: number(n["app_notification_verjen"]))]}
            blank = dict.fromkeys(NOTIF_TEXTS, "")
            blank["app_notification_verjen"] = q["not"]
            return {"not": [blank]}
        if q.get("factor") == "1":
            total = sum(number(b["gheymat"]) * int(b["count"]) for b in site["basket"])
            return {"obsolote": "{:,}".format(total)}
        if q.get("menu_left") == "1":
            if not known:
                return {"menus": []}
            login = login_name(cookie) or "false"
            menus = []
            for m in site["menus"]:
                item = dict(m, login=login)
                if "child" in m:
                    item["child"] = [dict(c, login=login) for c in m["child"]]
                menus.append(item)
            return {"menus": menus}
        return None
    if path == API + "index.aspx" and "site_id" in q:
        return {k: (site["index"][k] if known else []) for k in INDEX_KEYS}
    if path == API + "end_new.aspx" and "site_id" in q and "page" in q:
        page, size = number(q["page"]), site["page_size"]
        items = site["new_kala"][(page - 1) * size: page * size] if known and page >= 1 else []
        return {"new_kala": items}
    return None


class Handler(BaseHTTPRequestHandler):
    timeout = 60

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def not_found(self):
        self.send(404, b"not found\n", "text/plain; charset=utf-8")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        try:
            json.loads(raw.decode("utf-8") or "{}")
        except ValueError:
            return self.send(400, b"body must be JSON\n", "text/plain; charset=utf-8")
        url = urlsplit(self.path)
        q = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        reply = answer(load_site(), url.path, q, self.headers.get("Cookie"))
        if reply is None:
            return self.not_found()
        self.send(200, json.dumps(reply, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    do_GET = do_PUT = do_DELETE = not_found


class Server(ThreadingHTTPServer):
    """TLS handshake in each connection's own thread, so a silent client blocks nobody."""
    daemon_threads = True

    def finish_request(self, request, client_address):
        request.settimeout(30)
        with self.tls.wrap_socket(request, server_side=True) as conn:
            super().finish_request(conn, client_address)

    def handle_error(self, request, client_address):
        if not isinstance(sys.exc_info()[1], (ssl.SSLError, ConnectionError, TimeoutError)):
            super().handle_error(request, client_address)


def main():
    setup()
    if "--setup" in sys.argv:
        return
    server = Server(("127.0.0.1", int(os.environ.get("STUB_PORT", "443"))), Handler)
    server.tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    server.tls.load_cert_chain(CERT, KEY)
    print("site stand-in on https://127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
